/*
 * Acts as the outer envelope of the voucher history reply, where Gson reads the object under
 * getVouchersHistoryResponse into a VoucherHistoryResponse.
 */
package com.mirera.model.segment.network.vouchers.history;

import com.google.gson.annotations.SerializedName;

public class VoucherHistoryMainResponse {

    @SerializedName("getVouchersHistoryResponse")
    private VoucherHistoryResponse mainResponse;

    public VoucherHistoryResponse getMainResponse() {
        return mainResponse;
    }

    public void setMainResponse(VoucherHistoryResponse mainResponse) {
        this.mainResponse = mainResponse;
    }




}
