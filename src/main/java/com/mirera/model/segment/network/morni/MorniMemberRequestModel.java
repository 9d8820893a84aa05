/*
 * Holds the three string values of the member-ID request body. Gson writes them under the JSON
 * keys policyNumber, chassiNumber and lang.
 */
package com.mirera.model.segment.network.morni;

import com.google.gson.annotations.SerializedName;

public class MorniMemberRequestModel {

    @SerializedName("policyNumber")
    private String policyNumber;

    @SerializedName("chassiNumber")
    private String chassiNumber;

    @SerializedName("lang")
    private String lang;

    /**
     * All three values are stored as given, with no checks. A null argument leaves that field
     * null, and with its default settings Gson leaves a null field out of the JSON it writes.
     */
    public MorniMemberRequestModel(String policyNumber, String chassiNumber, String lang) {
        this.policyNumber = policyNumber;
        this.chassiNumber = chassiNumber;
        this.lang = lang;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public String getChassiNumber() {
        return chassiNumber;
    }

    public void setChassiNumber(String chassiNumber) {
        this.chassiNumber = chassiNumber;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
