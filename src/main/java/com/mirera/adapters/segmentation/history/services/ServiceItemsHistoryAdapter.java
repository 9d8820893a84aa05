/*
 * Lists service history entries in a RecyclerView using the voucher history row layout and
 * ServiceHistoryItemViewHolder, one row per list slot. The adapter keeps the list and the click
 * listener and hands the listener to each holder on bind. RecyclerView calls getItemCount for the
 * row count, onCreateViewHolder for new rows and onBindViewHolder per position.
 * updateHistoryItemCollection replaces the list and rebinds everything.
 */
package com.mirera.adapters.segmentation.history.services;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirera.R;
import com.mirera.adapters.segmentation.history.viewholder.ServiceHistoryItemViewHolder;
import com.mirera.interfaces.SegmentServicesClickListener;
import com.mirera.model.segment.network.services.history.ServiceHistoryResponseModel;

import java.util.ArrayList;

public class ServiceItemsHistoryAdapter extends RecyclerView.Adapter<
        ServiceHistoryItemViewHolder> {

    /**
     * Stored as given, not copied, and expected non-null because getItemCount reads size() without
     * a check.
     */
    private ArrayList<ServiceHistoryResponseModel> serviceHistoryCollection;
    private SegmentServicesClickListener onItemClick;

    public ServiceItemsHistoryAdapter(
            ArrayList<ServiceHistoryResponseModel> serviceHistoryCollection,
            SegmentServicesClickListener onItemClick) {
        this.serviceHistoryCollection = serviceHistoryCollection;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ServiceHistoryItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                           int viewType) {
        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_voucher_history_items, parent, false);
        return new ServiceHistoryItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceHistoryItemViewHolder holder, int position) {
        ServiceHistoryResponseModel serviceHistoryResponseModel = serviceHistoryCollection.get(position);
        // A null entry still takes a row slot, but nothing is bound to it and it is hidden.
        if (serviceHistoryResponseModel != null) {
            holder.itemView.setVisibility(View.VISIBLE);
            // VISIBLE is set first so a holder reused after a null slot is shown again.
            holder.bindData(serviceHistoryResponseModel, onItemClick);
        } else {
            holder.itemView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return serviceHistoryCollection.size();
    }

    public void updateHistoryItemCollection(ArrayList<ServiceHistoryResponseModel> serviceHistoryCollection) {
        this.serviceHistoryCollection = serviceHistoryCollection;
        // Tells RecyclerView the whole data set changed, so all rows are rebound from the new
        // list.
        notifyDataSetChanged();
    }

}
