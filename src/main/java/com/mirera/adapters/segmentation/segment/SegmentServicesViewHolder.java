/*
 * Displays one segment row, showing the item's name and an icon. The icon comes either from a
 * local drawable resource or from Base64 image bytes carried in the item's image URL field. Row
 * taps are passed on to the listener.
 */
package com.mirera.adapters.segmentation.segment;

import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mirera.R;
import com.mirera.interfaces.SegmentServicesClickListener;
import com.mirera.model.segment.network.base.SegmentItem;

public class SegmentServicesViewHolder extends RecyclerView.ViewHolder {

    private AppCompatImageView imgService;
    private AppCompatTextView tvServiceName;
    private View parentView;

    public SegmentServicesViewHolder(@NonNull View itemView) {
        super(itemView);
        parentView = itemView;
        tvServiceName = itemView.findViewById(R.id.tvServiceName);
        imgService = itemView.findViewById(R.id.imgServiceIcon);

    }

    public void bindData(SegmentItem segmentItem, SegmentServicesClickListener onItemClick) {
        if (segmentItem != null) {
            tvServiceName.setText(segmentItem.getName());
            // An empty image field falls back to the item's drawable resource. Clearing Glide
            // first cancels any load still pending from an earlier bind of this recycled view,
            // which would otherwise overwrite the local drawable when it finished.
            if (TextUtils.isEmpty(segmentItem.getImageURL())) {
                Glide.with(parentView.getContext()).clear(imgService);
                imgService.setImageDrawable(ContextCompat.getDrawable(parentView.getContext(), segmentItem.getImageResourceID()));
            } else {
                // The field is Base64-decoded into bytes for Glide, sized to 100x100 and kept out
                // of the disk cache. Malformed Base64 makes Base64.decode throw
                // IllegalArgumentException before Glide is reached.
                final RequestOptions options = new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.NONE).override(100, 100);
                Glide.with(parentView.getContext()).load(Base64.decode(segmentItem.getImageURL(), Base64.DEFAULT)).apply(options).placeholder(R.drawable.white_logo).error(R.drawable.white_logo).into(imgService);
            }
            // The position is read when the tap happens, so it follows later moves. It is
            // RecyclerView.NO_POSITION (-1) if the row was removed first.
            parentView.setOnClickListener(view -> onItemClick.onItemClickListener(segmentItem, getAdapterPosition()));
        }
    }
}
