/*
 * Fills one service history row with the entry's name, requested number and requested date, and
 * for RSA entries a sub-service line. The constructor looks up the row's views once and keeps them
 * for reuse. Each time the adapter binds the row, bindData rewrites the text fields and sets a
 * click listener on the status button. That listener reports the entry and the row's current
 * adapter position.
 */
package com.mirera.adapters.segmentation.history.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.mirera.R;
import com.mirera.interfaces.SegmentServicesClickListener;
import com.mirera.model.segment.network.services.history.ServiceHistoryResponseModel;

public class MorniHistoryItemViewHolder extends RecyclerView.ViewHolder {

    private View parentView;
    private AppCompatTextView tvMorniName;
    private AppCompatTextView tvMorniRequestNumber;
    private AppCompatTextView tvMorniRequestDate;
    private AppCompatButton btnRedeemServiceShare;
    private AppCompatButton tvMorniServiceStatus;
    private AppCompatTextView tvRsaSubServiceName;
    private Group serviceRSAGroup;

    public MorniHistoryItemViewHolder(@NonNull View itemView) {
        super(itemView);
        parentView = itemView;

        // Lookups happen once per holder, not per bind, so binding only sets text and visibility.
        tvMorniName = itemView.findViewById(R.id.tvMorniServiceName);
        tvRsaSubServiceName = itemView.findViewById(R.id.tvRsaSubServiceName);
        tvMorniRequestNumber = itemView.findViewById(R.id.tvServiceRequestedNumber);
        tvMorniRequestDate = itemView.findViewById(R.id.tvServiceRequestDate);
        tvMorniServiceStatus = itemView.findViewById(R.id.tvServiceStatus);
        // A ConstraintLayout Group changes the visibility of every view it references in one call.
        serviceRSAGroup = itemView.findViewById(R.id.groupRsaServiceInfo);

    }

    public void bindData(
            ServiceHistoryResponseModel morniHistoryResponseModel,
            SegmentServicesClickListener onItemClick) {

        if (morniHistoryResponseModel != null) {
            tvMorniName.setText(morniHistoryResponseModel.getName());
            // The resource string is a format pattern, and String.format puts the requested number
            // into its placeholder.
            tvMorniRequestNumber.setText(String.format(parentView.getResources().getString(R.string.morni_history_number_placeholder), morniHistoryResponseModel.getRequestedNumber()));
            tvMorniRequestDate.setText(String.format(parentView.getResources().getString(R.string.requested_date_placeholder), morniHistoryResponseModel.getRequestedDate()));
            // A new listener replaces the old one on each bind. The position is read at click
            // time, so it follows moves but can be NO_POSITION (-1) while a layout update is
            // pending.
            tvMorniServiceStatus.setOnClickListener(v -> {
                onItemClick.onMorniServiceHistoryDetailClick(morniHistoryResponseModel, getAdapterPosition());
            });

            // Both branches set the group's visibility, so a holder reused from an RSA entry does
            // not keep showing the sub-service line. GONE also removes the space it took.
            if (morniHistoryResponseModel.isRSAService()) {
                serviceRSAGroup.setVisibility(View.VISIBLE);
                tvRsaSubServiceName.setText(String.format(parentView.getResources().getString(R.string.rsa_sub_service_placeholder), morniHistoryResponseModel.getSubServiceName()));
            } else {
                serviceRSAGroup.setVisibility(View.GONE);
            }
        }
    }
}
