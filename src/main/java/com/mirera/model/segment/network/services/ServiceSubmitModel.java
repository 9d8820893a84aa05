package com.mirera.model.segment.network.services;

import com.google.gson.annotations.SerializedName;

/**
 * Inner body of a service redeem request: the policy, the service code, the channel and the
 * language.
 */
public class ServiceSubmitModel {

    @SerializedName("policyNo")
    private String policyNumber;

    @SerializedName("serviceCode")
    private String serviceCode;

    @SerializedName("channelCode")
    private String channelCode;

    @SerializedName("lang")
    private String lang;

    public ServiceSubmitModel(String policyNumber, String serviceCode, String channelCode, String lang) {
        this.policyNumber = policyNumber;
        this.serviceCode = serviceCode;
        this.channelCode = channelCode;
        this.lang = lang;
    }
}
