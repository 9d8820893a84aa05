/*
 * Fills one voucher history row with the voucher's name, number, expiry date and requested date,
 * and wires its share button. Views are found once in the constructor and reused on every bind.
 * VoucherHistoryItemsAdapter calls bindData each time the row is bound. A share click passes the
 * voucher and the row's adapter position, read at click time, to the listener.
 */
package com.mirera.adapters.segmentation.history.voucher;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.mirera.R;
import com.mirera.interfaces.SegmentServicesClickListener;
import com.mirera.model.segment.network.vouchers.history.VoucherHistoryResponseModel;

public class VoucherHistoryItemViewHolder extends RecyclerView.ViewHolder {

    private View parentView;
    private AppCompatTextView tvVoucherName;
    private AppCompatTextView tvVoucherNumber;
    private AppCompatTextView tvVoucherExpiryDate;
    private AppCompatTextView tvVoucherRequestedDate;
    private AppCompatButton btnRedeemVoucherShare;
    private Group voucherGroup;

    public VoucherHistoryItemViewHolder(@NonNull View itemView) {
        super(itemView);
        parentView = itemView;

        tvVoucherName = itemView.findViewById(R.id.tvVoucherName);
        tvVoucherNumber = itemView.findViewById(R.id.tvVoucherNumber);
        tvVoucherExpiryDate = itemView.findViewById(R.id.tvVoucherExpiryDate);
        tvVoucherRequestedDate = itemView.findViewById(R.id.tvVoucherRequestedDate);
        voucherGroup = itemView.findViewById(R.id.groupVoucherInfo);
        // The share button is the row's only click target, and it is wired in bindData.
        btnRedeemVoucherShare = itemView.findViewById(R.id.btnVoucherShare);

    }

    public void bindData(VoucherHistoryResponseModel voucherHistoryResponseModel, SegmentServicesClickListener onItemClick) {

        if (voucherHistoryResponseModel != null) {
            // The group and the share button are both made visible on every non-null bind,
            // whatever state a recycled holder left them in.
            voucherGroup.setVisibility(View.VISIBLE);
            btnRedeemVoucherShare.setVisibility(View.VISIBLE);

            tvVoucherName.setText(voucherHistoryResponseModel.getName());
            // Each of these three lines fills one placeholder in a resource format pattern: the
            // voucher number, the expiry date or the requested date.
            tvVoucherNumber.setText(String.format(parentView.getResources().getString(R.string.voucher_history_number_placeholder), voucherHistoryResponseModel.getVoucherNumber()));
            tvVoucherExpiryDate.setText(String.format(parentView.getResources().getString(R.string.redeem_expiry_date_place_holder), voucherHistoryResponseModel.getExpiryDate()));
            tvVoucherRequestedDate.setText(String.format(parentView.getResources().getString(R.string.requested_date_placeholder), voucherHistoryResponseModel.getRequestedDate()));

            // Replaces any listener from an earlier bind. getAdapterPosition is evaluated on click
            // and may be NO_POSITION (-1) during a pending layout update.
            btnRedeemVoucherShare.setOnClickListener(v -> {
                onItemClick.onShareHistoryItemClickListener(voucherHistoryResponseModel, getAdapterPosition());
            });
        }

    }
}
