/*
 * Request payload with the policy number and language, which Gson writes as "policyNo" and "lang".
 * EligibleServiceAndVoucherRequest nests it under "getVouchersRequest".
 */
package com.mirera.model.segment.network.eligibles;

import com.google.gson.annotations.SerializedName;

public class ServicesRequest
{
    /**
     * The JSON key comes from the annotation, so renaming this field leaves the wire format
     * unchanged.
     */
    @SerializedName("policyNo")
    private String policyNumber;

    @SerializedName("lang")
    private String lang;

    public ServicesRequest(String policyNumber, String lang) {
        this.policyNumber = policyNumber;
        this.lang = lang;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
