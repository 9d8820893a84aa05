/*
 * Extends VasBaseResponse with the voucher list. Gson fills servicesColl from the "vouchersList"
 * array, and each element becomes a SegmentItem through that class's own SerializedName mappings.
 */
package com.mirera.model.segment.network.eligibles;

import com.google.gson.annotations.SerializedName;
import com.mirera.model.segment.network.base.SegmentItem;
import com.mirera.model.segment.network.base.VasBaseResponse;

import java.util.ArrayList;

public class SegmentedServicesResponseModel extends VasBaseResponse {

    /**
     * This is null, not empty, when the response has no "vouchersList" key.
     */
    @SerializedName("vouchersList")
    private ArrayList<SegmentItem> servicesColl;

    public SegmentedServicesResponseModel(ArrayList<SegmentItem> servicesColl) {
        this.servicesColl = servicesColl;
    }

    public ArrayList<SegmentItem> getServicesColl() {
        return servicesColl;
    }

    public void setServicesColl(ArrayList<SegmentItem> servicesColl) {
        this.servicesColl = servicesColl;
    }
}
