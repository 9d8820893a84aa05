/*
 * Lists voucher history entries in a RecyclerView using the voucher history row layout and
 * VoucherHistoryItemViewHolder, one row per list slot. The adapter owns the list and the click
 * listener and passes the listener into each bind. RecyclerView reads getItemCount, creates
 * holders, then binds each position. updateHistoryItemCollection swaps the list and forces a full
 * rebind.
 */
package com.mirera.adapters.segmentation.history.voucher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirera.R;
import com.mirera.interfaces.SegmentServicesClickListener;
import com.mirera.model.segment.network.vouchers.history.VoucherHistoryResponseModel;

import java.util.ArrayList;

public class VoucherHistoryItemsAdapter extends RecyclerView.Adapter<
        VoucherHistoryItemViewHolder> {

    /**
     * Held by reference and assumed non-null, since getItemCount calls size() on it unchecked.
     */
    private ArrayList<VoucherHistoryResponseModel> voucherHistoryCollection;
    private SegmentServicesClickListener onItemClick;

    public VoucherHistoryItemsAdapter(
            ArrayList<VoucherHistoryResponseModel> voucherHistoryCollection,
            SegmentServicesClickListener onItemClick) {
        this.voucherHistoryCollection = voucherHistoryCollection;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public VoucherHistoryItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                           int viewType) {
        // Not attached on inflation, because RecyclerView attaches the row itself. The parent only
        // provides layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_voucher_history_items, parent, false);
        return new VoucherHistoryItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VoucherHistoryItemViewHolder holder, int position) {
        VoucherHistoryResponseModel voucherHistoryResponseModel = voucherHistoryCollection.get(position);
        // A null entry is still counted as a row, but its holder is left unbound and hidden.
        if (voucherHistoryResponseModel != null) {
            // Made visible again in case this holder last showed a null slot.
            holder.itemView.setVisibility(View.VISIBLE);
            holder.bindData(voucherHistoryResponseModel, onItemClick);
        } else {
            holder.itemView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return voucherHistoryCollection.size();
    }

    public void updateHistoryItemCollection(ArrayList<VoucherHistoryResponseModel> voucherHistoryCollection) {
        this.voucherHistoryCollection = voucherHistoryCollection;
        // A full data-set change, so every row is rebound from the new list.
        notifyDataSetChanged();
    }

}
