/*
 * Feeds a RecyclerView with SegmentItem rows inflated from row_services_items, and hands each item
 * plus the shared click listener to SegmentServicesViewHolder.bindData. The list is held by
 * reference, not copied. Swap it through updateServicesAndVouchers, because that method also calls
 * notifyDataSetChanged so every row is rebound.
 */
package com.mirera.adapters.segmentation.segment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirera.R;
import com.mirera.interfaces.SegmentServicesClickListener;
import com.mirera.model.segment.network.base.SegmentItem;

import java.util.ArrayList;

public class SegmentAdapter  extends RecyclerView.Adapter<SegmentServicesViewHolder> {

    /**
     * getItemCount and onBindViewHolder read this list directly, so it must be non-null; calling
     * size on null throws NullPointerException.
     */
    private ArrayList<SegmentItem> segmentCollection;
    private SegmentServicesClickListener onItemClick;

    public SegmentAdapter(ArrayList<SegmentItem> segmentCollection, SegmentServicesClickListener onItemClick) {
        this.segmentCollection = segmentCollection;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public SegmentServicesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_services_items, parent, false);
        return new SegmentServicesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SegmentServicesViewHolder holder, int position) {
        final SegmentItem segmentItem = segmentCollection.get(position);
        // Null entries still count in getItemCount but are skipped here, leaving the holder's
        // views unchanged.
        if (segmentItem != null) {
            holder.bindData(segmentItem, onItemClick);
        }
    }

    @Override
    public int getItemCount() {
        return segmentCollection.size();
    }

    public void updateServicesAndVouchers(ArrayList<SegmentItem> segmentCollection) {
        this.segmentCollection = segmentCollection;
        this.notifyDataSetChanged();
    }
}
