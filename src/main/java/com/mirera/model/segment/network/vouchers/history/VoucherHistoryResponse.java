/*
 * Adds the voucher history list to the fields inherited from VasBaseResponse, so one JSON object
 * supplies both the shared reply fields and the items.
 */
package com.mirera.model.segment.network.vouchers.history;

import com.google.gson.annotations.SerializedName;
import com.mirera.model.segment.network.base.VasBaseResponse;

import java.util.ArrayList;

public class VoucherHistoryResponse  extends VasBaseResponse {


    /**
     * When voucherHistoryList is missing from the JSON, this is null rather than empty, so check
     * it before iterating.
     */
    @SerializedName("voucherHistoryList")
    private ArrayList<VoucherHistoryResponseModel> historyItems ;


    public ArrayList<VoucherHistoryResponseModel> getHistoryItems() {
        return historyItems;
    }

    public void setHistoryItems(ArrayList<VoucherHistoryResponseModel> historyItems) {
        this.historyItems = historyItems;
    }



}
