/*
 * Click callbacks for segment items, service and voucher history entries, the user profile
 * attention prompt and service detail views. Every method has an empty default body, so an
 * implementer overrides only the events it needs and the rest do nothing.
 */
package com.mirera.interfaces;

import com.mirera.model.segment.network.base.SegmentItem;
import com.mirera.model.segment.network.services.history.ServiceHistoryResponseModel;
import com.mirera.model.segment.network.vouchers.history.VoucherHistoryResponseModel;

public interface SegmentServicesClickListener {
    default void onItemClickListener(SegmentItem item, int position) {};
    default void onRedeemItemClickListener(SegmentItem item, int position) {};
    default void onRedeemAvailedClickListener(SegmentItem item, int position) {};
    default void onShareServiceItemClickListener(ServiceHistoryResponseModel item, int position) {};
    default void onShareHistoryItemClickListener(VoucherHistoryResponseModel item, int position) {};
    default void onUserProfileAttentionClickListener() {};
    default void onMorniServiceHistoryDetailClick(ServiceHistoryResponseModel item, int position) {};
    default void onMorniServiceDetailClick() {};
    default void onMorniServiceDetailDimissClick() {};
}
