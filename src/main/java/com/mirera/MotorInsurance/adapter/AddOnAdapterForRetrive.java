/*
 * Shows a read-only list of chosen add-on features from selectedFeatures entries, one row per
 * entry. The constructor keeps the context and list as given. For each row, onBindViewHolder
 * builds a small HTML string with the feature text and its price, and Html.fromHtml turns it into
 * styled text for the row's tvFeature view.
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

import com.mirera.MotorInsurance.moterApiModel.summery.selectedFeatures;
import com.mirera.R;

import java.util.ArrayList;

public class AddOnAdapterForRetrive extends RecyclerView.Adapter<AddOnAdapterForRetrive.MyViewHolder> {

    /**
     * Held by reference, so the caller's later edits to the list show only after the adapter is
     * notified.
     */
    private ArrayList<selectedFeatures> priceDetailsList;
    private Context context;

    public AddOnAdapterForRetrive(Context context, ArrayList<selectedFeatures> priceDetailsList) {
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

        selectedFeatures model = priceDetailsList.get(i);

        // A colon is appended, so "Towing" is shown as "Towing:" before the price.
        String feature = model.getFeatureText() + ":";
        // The price is bolded and prefixed with the R.string.sr resource text and a space, so a
        // price of 150 renders as that text, a space and "150".
        String price = "<b>" + context.getResources().getString(R.string.sr) + " " + model.getFeaturePrice() + "</b>";

        // The feature label is grey (#61676e) and the price black. Both go into one Spanned, so a
        // single TextView holds the whole line.
        String message = "<font color=" + "#61676e" + "> " + feature + "</font> <font color=" + "#000000" + ">" + price + "</font>";

        myViewHolder.tvFeatureList.setText(Html.fromHtml(message));

    }

    @Override
    public int getItemCount() {
        // The row count follows the held list, so an empty list shows no rows.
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
