/*
 * Wraps a VoucherSubmitModel so that Gson sends the voucher submission body as one object nested
 * under the key submitVouchersRequest.
 */
package com.mirera.model.segment.network.vouchers;

import com.google.gson.annotations.SerializedName;

public class VoucherSubmitRequest {

    @SerializedName("submitVouchersRequest")
    private VoucherSubmitModel request;

    public VoucherSubmitRequest(VoucherSubmitModel request) {
        this.request = request;
    }


    public VoucherSubmitModel getRequest() {
        return request;
    }

    public void setRequest(VoucherSubmitModel request) {
        this.request = request;
    }

}
