package com.mirera.model.segment.network.vouchers;

import com.google.gson.annotations.SerializedName;

/**
 * Inner body of a voucher redeem request: the policy, the voucher's service code, the channel and
 * the language.
 */
public class VoucherSubmitModel {

    @SerializedName("policyNo")
    private String policyNumber;

    @SerializedName("serviceCode")
    private String serviceCode;

    @SerializedName("channelCode")
    private String channelCode;

    @SerializedName("lang")
    private String lang;

    public VoucherSubmitModel(String policyNumber, String serviceCode, String channelCode, String lang) {
        this.policyNumber = policyNumber;
        this.serviceCode = serviceCode;
        this.channelCode = channelCode;
        this.lang = lang;
    }
}
