/*
 * Feeds a RecyclerView with redeemable SegmentItem rows inflated from row_voucher_list_items. Each
 * row goes to RedeemItemViewHolder.bindData along with the click listener and the redeem type
 * fixed at construction. updateRedeemItemCollection swaps the list reference and calls
 * notifyDataSetChanged so every row is rebound.
 */
package com.mirera.adapters.segmentation.vouchers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirera.R;
import com.mirera.interfaces.SegmentServicesClickListener;
import com.mirera.model.segment.network.base.SegmentItem;

import java.util.ArrayList;

public class RedeemSegmentItemsAdapter extends RecyclerView.Adapter<RedeemItemViewHolder> {

    private ArrayList<SegmentItem> segmentCollection;
    private SegmentServicesClickListener onItemClick;
    /**
     * The same string is used for every row; RedeemItemViewHolder compares it against
     * "local_service" and "local_voucher".
     */
    private String redeemType;

    /**
     * The argument order is list, then type, then listener, which differs from SegmentAdapter's
     * list-then-listener order.
     */
    public RedeemSegmentItemsAdapter(ArrayList<SegmentItem> segmentCollection, String redeemType, SegmentServicesClickListener onItemClick) {
        this.segmentCollection = segmentCollection;
        this.onItemClick = onItemClick;
        this.redeemType = redeemType;
    }

    @NonNull
    @Override
    public RedeemItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_voucher_list_items, parent, false);
        return new RedeemItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RedeemItemViewHolder holder, int position) {
        final SegmentItem segmentItem = segmentCollection.get(position);
        // Null entries count in getItemCount but are not bound.
        if (segmentItem != null) {
            holder.bindData(segmentItem, onItemClick, redeemType);
        }
    }

    @Override
    public int getItemCount() {
        return segmentCollection.size();
    }

    public void updateRedeemItemCollection(ArrayList<SegmentItem> segmentCollection) {
        this.segmentCollection = segmentCollection;
        this.notifyDataSetChanged();
    }
}
