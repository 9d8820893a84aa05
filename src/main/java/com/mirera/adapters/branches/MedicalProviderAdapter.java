package com.mirera.adapters.branches;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.base.BaseActvity;
import com.mirera.fragments.locator.MedicalProviderMapBranchFragment;
import com.mirera.model.medicalproviders.response.MedicalProvider;
import com.mirera.utils.AppConstant;
import com.mirera.utils.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists medical providers. In eligibility mode each row offers a fax-select button in place of the
 * call and map buttons.
 */
public class MedicalProviderAdapter extends RecyclerView.Adapter<MedicalProviderAdapter.ViewHolder> {

    // Store a member variable for the providers
    private List<MedicalProvider> labels;

    /**
     * Fixed for the adapter's lifetime, so every row gets the same set of buttons.
     */
    boolean isFromEligibility;

    // Store the context for easy access
    private BaseActvity context;

    /**
     * Static, so the listener is shared by every instance of this adapter. The last one set wins.
     */
    private static OnItemClickListener listener;

    // Pass in the provider objects
    public MedicalProviderAdapter(ArrayList<MedicalProvider> assets, BaseActvity context, boolean isFromEligibility) {
        // Keeps the caller's list itself rather than a copy.
        labels = assets;
        this.context = context;
        this.isFromEligibility = isFromEligibility;
    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public static class ViewHolder extends RecyclerView.ViewHolder {
        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        public TextView branchName;
        public ImageButton callBtn;
        public ImageButton mapBtn;
        public ImageButton selectFaxBtn;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            branchName = (TextView) itemView.findViewById(R.id.branchName);
            callBtn = (ImageButton) itemView.findViewById(R.id.call_button);
            mapBtn = (ImageButton) itemView.findViewById(R.id.map_button);
            selectFaxBtn = (ImageButton)itemView.findViewById(R.id.select_fax_btn);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read at click time so it matches the row's current
                        // place.
                        listener.onItemClick(itemView, getLayoutPosition());
                    }
                }
            });
        }

    }

    // Usually involves inflating a layout from XML and returning the holder
    @Override
    public MedicalProviderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.medical_provider_list_item, parent, false);

        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(MedicalProviderAdapter.ViewHolder holder, final int position) {
        final MedicalProvider branch = labels.get(position);
        holder.branchName.setText(branch.getProvider());
        holder.callBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.callToNumber(context, branch.getTelephone1());
            }
        });
        // Listeners are set again on each bind so a recycled row acts on the provider it now
        // shows.
        holder.mapBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MedicalProviderMapBranchFragment mapBranchFragment = new MedicalProviderMapBranchFragment();
                mapBranchFragment.branch = branch;
                context.replace(mapBranchFragment, R.id.container, true, true, "MAPFRAGMENT");
            }
        });

        // The host activity must be a NavigationActivity, or the cast throws ClassCastException.
        holder.selectFaxBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((NavigationActivity)context).setFaxItem(branch);
                // With flags 0, this pops every entry above the one named by ELiGIBILITY_LETTER
                // and leaves that entry on top.
                context.getSupportFragmentManager().popBackStackImmediate(AppConstant.ELiGIBILITY_LETTER, 0);
            }
        });

        // Eligibility mode removes the call and map buttons entirely.
        if (isFromEligibility) {
            holder.callBtn.setVisibility(View.GONE);
            holder.mapBtn.setVisibility(View.GONE);
            holder.selectFaxBtn.setVisibility(View.VISIBLE);
        }

        // This runs after the eligibility block. Outside eligibility mode, a missing or one-character
        // number blanks the call button but keeps its space.
        if (branch.getTelephone1() == null || branch.getTelephone1().length() <= 1) {
            holder.callBtn.setVisibility(isFromEligibility ? View.GONE : View.INVISIBLE);
        } else if (!isFromEligibility) {
            // Recycled rows may still carry a hidden call button
            holder.callBtn.setVisibility(View.VISIBLE);
        }
    }


    // Returns the total count of items in the list
    @Override
    public int getItemCount() {
        return labels.size();
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        listener = clickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }
}
