/*
 * Binds a voucher or service row for redemption, where redeemType chooses both the remaining-count
 * text and the button label. bindData fills in the name and builds the remaining text through
 * generateRemainingRequest. It then sets the count's visibility and the button label through
 * showRemainingCountAccordingToType, loads the picture through Glide, and wires the redeem button
 * to onRedeemItemClickListener.
 */
package com.mirera.adapters.segmentation.vouchers;

import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mirera.R;
import com.mirera.interfaces.SegmentServicesClickListener;
import com.mirera.model.segment.network.base.SegmentItem;

public class RedeemItemViewHolder extends RecyclerView.ViewHolder {

    private ConstraintLayout mainContainer;
    private View parentView;
    private AppCompatTextView tvVoucherName;
    private AppCompatTextView tvRemainingCount;
    private AppCompatImageView imgVoucher;
    private AppCompatButton btnRedeemVoucher;

    public RedeemItemViewHolder(@NonNull View itemView) {
        super(itemView);
        this.parentView = itemView;
        mainContainer = itemView.findViewById(R.id.mainContainer);
        tvVoucherName = itemView.findViewById(R.id.tvVoucherName);
        tvRemainingCount = itemView.findViewById(R.id.tvVoucherRemainingCount);
        imgVoucher = itemView.findViewById(R.id.imgVoucherPhoto);
        btnRedeemVoucher = itemView.findViewById(R.id.btnVoucherRedeem);
    }

    public void bindData(SegmentItem segmentItem, SegmentServicesClickListener onItemClick, String redeemType) {
        if (segmentItem != null) {
            tvVoucherName.setText(segmentItem.getName());
            // The count is formatted for every type, even when the next check hides it. For
            // example, when calculateRemainingRequest returns 3, the string "3" is passed into the
            // matching placeholder.
            tvRemainingCount.setText(generateRemainingRequest(redeemType, String.valueOf(segmentItem.calculateRemainingRequest())));
            // Only "local_voucher" shows the count and the redeem label. "local_service" and any
            // other type hide the count and show the read-more label.
            if (showRemainingCountAccordingToType(redeemType)) {
                tvRemainingCount.setVisibility(View.VISIBLE);
                btnRedeemVoucher.setText(parentView.getResources().getString(R.string.redeem_placeholder));
            } else {
                tvRemainingCount.setVisibility(View.GONE);
                btnRedeemVoucher.setText(parentView.getResources().getString(R.string.reward_read_more));
            }
            final RequestOptions options = new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.NONE).override(100, 100);
            if (!TextUtils.isEmpty(segmentItem.getImageURL())) {
                Glide.with(parentView.getContext()).load(Base64.decode(segmentItem.getImageURL(), Base64.DEFAULT)).apply(options).placeholder(R.drawable.white_logo).error(R.drawable.white_logo).into(imgVoucher);
            } else {
                // With no image data the request still goes through Glide, so it replaces any
                // earlier load on this recycled view, with white_logo as the placeholder and error
                // image.
                Glide.with(parentView.getContext()).load("").apply(options).placeholder(R.drawable.white_logo).error(R.drawable.white_logo).into(imgVoucher);
            }
            // Only the button reports taps, not the whole row, and the position is read at tap
            // time.
            btnRedeemVoucher.setOnClickListener(view -> onItemClick.onRedeemItemClickListener(segmentItem, getAdapterPosition()));
        }
    }

    /**
     * Returns an empty string for any type other than the two handled cases. constant must be
     * non-null, because a switch on a null String throws NullPointerException.
     */
    private String generateRemainingRequest(String constant, String remaining) {
        String result = "";
        switch (constant) {
            case "local_service":
                result = String.format(parentView.getResources().getString(R.string.remaining_services_placeholder), remaining);
                break;
            case "local_voucher":
                result = String.format(parentView.getResources().getString(R.string.remaining_vouchers_placeholder), remaining);
                break;
        }
        return result;
    }

    private boolean showRemainingCountAccordingToType(String redeemType) {
        return "local_voucher".equals(redeemType);
    }
}
