/*
 * Request body for the services-details call, sent with Gson as the JSON keys policyNo,
 * serviceCode and lang. An instance is wrapped in RsaServiceDetailRequest, which places it under
 * getServicesDetailsRequest.
 */
package com.mirera.model.segment.network.rsa;

import com.google.gson.annotations.SerializedName;

public class RsaRequestModel {
    /**
     * The field name differs from its JSON key. Renaming the field leaves the JSON unchanged, but
     * editing the annotation changes the key that is sent.
     */
    @SerializedName("policyNo")
    private String policyNumber;
    @SerializedName("serviceCode")
    private String serviceCode;
    @SerializedName("lang")
    private String lang;

    public RsaRequestModel(String policyNumber, String serviceCode, String lang) {
        this.policyNumber = policyNumber;
        this.serviceCode = serviceCode;
        this.lang = lang;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
