/*
 * Wraps a VoucherHistoryRequestModel so that Gson nests it under the key
 * getVouchersHistoryRequest.
 */
package com.mirera.model.segment.network.vouchers.history;

import com.google.gson.annotations.SerializedName;

public class VoucherHistoryRequest  {

    /**
     * By default Gson skips null fields, so a null model drops this key from the body entirely.
     */
    @SerializedName("getVouchersHistoryRequest")
    private VoucherHistoryRequestModel requestModel;

    public VoucherHistoryRequest(VoucherHistoryRequestModel requestModel) {
        this.requestModel = requestModel;
    }

    public VoucherHistoryRequestModel getRequestModel() {
        return requestModel;
    }

    public void setRequestModel(VoucherHistoryRequestModel requestModel) {
        this.requestModel = requestModel;
    }



}
