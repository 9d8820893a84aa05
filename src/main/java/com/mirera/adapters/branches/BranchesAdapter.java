package com.mirera.adapters.branches;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirera.R;
import com.mirera.base.BaseActvity;
import com.mirera.fragments.locator.MapBranchFragment;
import com.mirera.model.branches.response.Branches;
import com.mirera.utils.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists branches. Each row shows name, address and hours in the chosen language, plus email, call
 * and map buttons.
 */
public class BranchesAdapter extends RecyclerView.Adapter<BranchesAdapter.ViewHolder> {

    // Store a member variable for the branches
    private List<Branches> labels;

    private boolean isArabic;

    // Store the context for easy access
    private BaseActvity context;

    /**
     * Static, so one listener is shared by every instance of this adapter. Setting it on any
     * instance replaces it for all.
     */
    private static OnItemClickListener listener;

    // Pass in the branch objects
    public BranchesAdapter(ArrayList<Branches> assets, BaseActvity context, boolean isArabic) {
        // Keeps the caller's list itself rather than a copy.
        labels = assets;
        this.context = context;
        this.isArabic = isArabic;
    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public static class ViewHolder extends RecyclerView.ViewHolder {
        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        public TextView branchName;
        public TextView branchDays;
        public TextView branchTimings;
        public ImageButton emailBtn;
        public ImageButton callBtn;
        public ImageButton mapBtn;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            branchName = (TextView) itemView.findViewById(R.id.branchName);
            branchDays = (TextView) itemView.findViewById(R.id.branchDays);
            branchTimings = (TextView) itemView.findViewById(R.id.branchTimings);

            emailBtn = (ImageButton) itemView.findViewById(R.id.email_button);
            callBtn = (ImageButton) itemView.findViewById(R.id.call_button);
            mapBtn = (ImageButton) itemView.findViewById(R.id.map_button);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read at click time so it matches the row after any
                        // reordering.
                        listener.onItemClick(itemView, getLayoutPosition());
                    }
                }
            });
        }

    }

    // Usually involves inflating a layout from XML and returning the holder
    @Override
    public BranchesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.locate_branch_list_item, parent, false);

        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(BranchesAdapter.ViewHolder holder, final int position) {
        final Branches branch = labels.get(position);


        holder.branchName.setText(isArabic ? branch.getName_ar() : branch.getName());

        // The branchDays view shows the address, not the days.
        holder.branchDays.setText(isArabic ? branch.getAddress_ar() : branch.getAddress());

        // These fallbacks test only the English fields. When a fallback applies, it overrides the
        // text already set in either language.
        if (branch.getAddress() == null) {
            holder.branchDays.setText("No Address Available");
        }
        if (branch.getName() == null) {
            holder.branchName.setText("Unknown");
        }


        holder.branchTimings.setText(isArabic ? branch.getWorkhours_ar() : branch.getWorkhours());

        // A value must have more than one character to count, so a single character hides the
        // button. Every visibility is set both ways because recycled rows keep their old state.
        if (branch.getEmail() != null && branch.getEmail().length() > 1) {
            holder.emailBtn.setVisibility(View.VISIBLE);
        } else {
            holder.emailBtn.setVisibility(View.GONE);
        }

        if (branch.getMobilenumber() != null && branch.getMobilenumber().length() > 1) {
            holder.callBtn.setVisibility(View.VISIBLE);
        } else {
            holder.callBtn.setVisibility(View.GONE);
        }

        // Both coordinates are needed before the map can be offered.
        if (branch.getLatitude() != null && branch.getLongitude() != null) {
            holder.mapBtn.setVisibility(View.VISIBLE);
        } else {
            holder.mapBtn.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind so a recycled row acts on the branch it now shows.
        holder.emailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.openEmailComposer(context, branch.getEmail(), "");
            }
        });

        holder.callBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.callToNumber(context, branch.getMobilenumber());
            }
        });

        holder.mapBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapBranchFragment mapBranchFragment = new MapBranchFragment();
                // The fragment receives the branch through its public field before it is shown.
                mapBranchFragment.branch = branch;
                context.replace(mapBranchFragment, R.id.container, true, true, "MAPFRAGMENT");
            }
        });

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
