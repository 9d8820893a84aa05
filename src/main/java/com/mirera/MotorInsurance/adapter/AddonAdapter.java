/*
 * Lists add-on features from FeatureItemsArray entries as single styled lines of description and
 * price. The price is read from each item's nested price details, using only the first entry. Each
 * row is built as an HTML string and rendered with Html.fromHtml into the row's tvFeature view. It
 * uses the same list_addon row layout and colour scheme as AddOnAdapterForRetrive.
 */
package com.mirera.MotorInsurance.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirera.MotorInsurance.moterApiModel.proposalResponseModel.FeatureItemsArray;
import com.mirera.R;

import java.util.ArrayList;

public class AddonAdapter extends RecyclerView.Adapter<AddonAdapter.MyViewHolder> {

    /**
     * Held by reference rather than copied.
     */
    private ArrayList<FeatureItemsArray> priceDetailsList;
    private Context context;

    public AddonAdapter(Context context, ArrayList<FeatureItemsArray> priceDetailsList) {
        this.context = context;
        this.priceDetailsList = priceDetailsList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_addon, viewGroup, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {

        FeatureItemsArray model = priceDetailsList.get(i);

        String feature = model.getFeatureDescription() + ":";
        // Only the first entry of the item's price details array is shown. If that array is empty,
        // the get(0) call fails while the row is being bound, so every item needs at least one
        // price entry.
        String price = "<b>" + context.getResources().getString(R.string.sr) + " " + model.getPriceDetails().getPriceDetailsArray().get(0).getPriceValue() + "</b>";

        // The description is grey and the bold price black, and both are combined into one styled
        // string for the single feature view.
        String message = "<font color=" + "#61676e" + "> " + feature + "</font> <font color=" + "#000000" + ">" + price + "</font>";

        myViewHolder.tvFeatureList.setText(Html.fromHtml(message));

    }

    @Override
    public int getItemCount() {
        // The row count equals the list size, and each row maps directly to the list index.
        return priceDetailsList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvFeatureList, tvFeaturePrice;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvFeatureList = itemView.findViewById(R.id.tvFeature);
            tvFeaturePrice = itemView.findViewById(R.id.tvFeaturePrice);

        }
    }
}
