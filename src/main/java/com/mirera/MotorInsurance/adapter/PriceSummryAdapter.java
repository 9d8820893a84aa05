/*
 * Binds a list of PriceDetailsArray_ entries to a RecyclerView, one list_price row per entry. Each
 * row shows the entry's price name beside its price value, and the value is prefixed with the sr
 * string resource. The view holder looks up both text views once, so binding only sets their text.
 */
package com.mirera.MotorInsurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirera.MotorInsurance.moterApiModel.proposalResponseModel.PriceDetailsArray_;
import com.mirera.R;

import java.util.ArrayList;

public class PriceSummryAdapter extends RecyclerView.Adapter<PriceSummryAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<PriceDetailsArray_> priceDetailsList;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvFeatureList, tvFeaturePrice;

        public MyViewHolder(View view) {
            super(view);
            tvFeatureList = (TextView) view.findViewById(R.id.tvPriceFeature);
            tvFeaturePrice = (TextView) view.findViewById(R.id.tvPrice);

        }
    }

    public PriceSummryAdapter(Context context, ArrayList<PriceDetailsArray_> priceDetailsList) {
        this.context = context;
        this.priceDetailsList = priceDetailsList;
    }

    @Override
    public PriceSummryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while the parent still
        // supplies the layout parameters.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_price, parent, false);

        return new PriceSummryAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PriceSummryAdapter.MyViewHolder holder, int position) {
        PriceDetailsArray_ priceList = priceDetailsList.get(position);
        // Builds the text as the sr resource, a space, then the raw price value; for a value of
        // "150" the row reads sr followed by " 150". No number formatting is applied.
        holder.tvFeaturePrice.setText(context.getResources().getString(R.string.sr)+" "+priceList.getPriceValue());
        holder.tvFeatureList.setText(priceList.getPriceName());

    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list shows no rows.
        return priceDetailsList.size();
    }
}
