/*
 * Lists service history entries in a RecyclerView, one row per list slot, using the Morni history
 * row layout and MorniHistoryItemViewHolder. The adapter holds the list and the click listener.
 * RecyclerView asks getItemCount for the row count, creates holders through onCreateViewHolder,
 * then binds each position, and the holder sends status-button clicks to the listener.
 * updateHistoryItemCollection swaps in a new list and redraws every row.
 */
package com.mirera.adapters.segmentation.history.services;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirera.R;
import com.mirera.adapters.segmentation.history.viewholder.MorniHistoryItemViewHolder;
import com.mirera.interfaces.SegmentServicesClickListener;
import com.mirera.model.segment.network.services.history.ServiceHistoryResponseModel;

import java.util.ArrayList;

public class MorniServiceItemHistoryAdapter extends RecyclerView.Adapter<
        MorniHistoryItemViewHolder> {

    /**
     * Kept by reference as passed in and must be non-null, since getItemCount calls size() on it
     * directly.
     */
    private ArrayList<ServiceHistoryResponseModel> serviceHistoryCollection;
    private SegmentServicesClickListener onItemClick;

    public MorniServiceItemHistoryAdapter(
            ArrayList<ServiceHistoryResponseModel> serviceHistoryCollection,
            SegmentServicesClickListener onItemClick) {
        this.serviceHistoryCollection = serviceHistoryCollection;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public MorniHistoryItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                         int viewType) {
        // attachToRoot is false, so RecyclerView adds the row itself while the parent still
        // supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_morni_history_items, parent, false);
        return new MorniHistoryItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MorniHistoryItemViewHolder holder, int position) {
        ServiceHistoryResponseModel serviceHistoryResponseModel = serviceHistoryCollection.get(position);
        // A null entry still counts as a row, but nothing is bound to it and it is hidden.
        if (serviceHistoryResponseModel != null) {
            // Reset to VISIBLE because a recycled holder may have been hidden by an earlier null
            // entry.
            holder.itemView.setVisibility(View.VISIBLE);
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
        // Reports a whole-data-set change, so every visible row is rebound from the new list.
        notifyDataSetChanged();
    }

}
