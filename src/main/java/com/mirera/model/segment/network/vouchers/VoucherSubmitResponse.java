/*
 * Gson reads the object under submitVouchersResponse into a VoucherSubmitResponseModel, stored in
 * a field named request.
 */
package com.mirera.model.segment.network.vouchers;

import com.google.gson.annotations.SerializedName;

public class VoucherSubmitResponse {

    @SerializedName("submitVouchersResponse")
    private VoucherSubmitResponseModel request;

    /**
     * Gson can build this class without a no-argument constructor, setting the field from JSON.
     */
    public VoucherSubmitResponse(VoucherSubmitResponseModel request) {
        this.request = request;
    }

    public VoucherSubmitResponseModel getRequest() {
        return request;
    }

    public void setRequest(VoucherSubmitResponseModel request) {
        this.request = request;
    }


}
