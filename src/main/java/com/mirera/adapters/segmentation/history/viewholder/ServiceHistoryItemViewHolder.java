/*
 * Fills a service history row with the entry's name and requested date. Views are found once in
 * the constructor. bindData, called from ServiceItemsHistoryAdapter on each bind, shows the info
 * group and writes both texts.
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

public class ServiceHistoryItemViewHolder extends RecyclerView.ViewHolder {

    private View parentView;
    private AppCompatTextView tvVoucherName;
    private AppCompatTextView tvServiceRequestDate;
    private AppCompatButton btnRedeemServiceShare;
    private Group serviceGroup;

    public ServiceHistoryItemViewHolder(@NonNull View itemView) {
        super(itemView);
        parentView = itemView;

        tvVoucherName = itemView.findViewById(R.id.tvVoucherName);
        tvServiceRequestDate = itemView.findViewById(R.id.tvServiceRequestDate);
        // The group controls the visibility of every view it references together.
        serviceGroup = itemView.findViewById(R.id.groupServiceInfo);

    }

    public void bindData(ServiceHistoryResponseModel serviceHistoryResponseModel,
                         SegmentServicesClickListener onItemClick) {

        if (serviceHistoryResponseModel != null) {
            // Set on every non-null bind, so the referenced views are shown whatever state the
            // reused holder was in.
            serviceGroup.setVisibility(View.VISIBLE);

            tvVoucherName.setText(serviceHistoryResponseModel.getName());
            // Builds the text from a resource format pattern with the requested date in its
            // placeholder.
            tvServiceRequestDate.setText(String.format(parentView.getResources().getString(R.string.requested_date_placeholder), serviceHistoryResponseModel.getRequestedDate()));
        }
    }
}
