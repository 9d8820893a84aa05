/*
 * Carries the two values of a segmentation request, a policy number and a language, which Gson
 * writes under the keys policyNo and lang.
 */
package com.mirera.model.segment.network.segments;

import com.google.gson.annotations.SerializedName;

public class PolicySegmentRequestModel {

    /**
     * Only the annotation sets the key policyNo, so renaming the field leaves the JSON unchanged.
     */
    @SerializedName("policyNo")
    private String policyNumber;
    @SerializedName("lang")
    private String lang;

    public PolicySegmentRequestModel(String policyNumber, String lang) {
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
