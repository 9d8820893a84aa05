/*
 * A Gson body for a voucher history query, like the service history body but without a service id.
 * It has only setters, so each field holds whatever value was last set, or null.
 */
package com.mirera.model.segment.network.vouchers.history;

import com.google.gson.annotations.SerializedName;

/**
 * Inner body of a voucher history request: the policy, the language and the date range.
 */
public class VoucherHistoryRequestModel {

    @SerializedName("policyNo")
    private String policyNumber;

    @SerializedName("lang")
    private String lang;

    @SerializedName("dateFrom")
    private String dateFrom;

    @SerializedName("dateTo")
    private String dateTo;

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }
}
