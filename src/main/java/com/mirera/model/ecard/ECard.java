/*
 * A Gson model read only through its getters; each field is filled from the JSON key named in its
 * annotation and stays null when that key is missing from the reply.
 */
package com.mirera.model.ecard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One member's digital medical card. frontImage holds the card image as Base64 text.
 */
public class ECard {

    @SerializedName("memberName")
    @Expose
    private String memberName;

    @SerializedName("frontImage")
    @Expose
    private String frontImage;

    @SerializedName("policyNumber")
    @Expose
    private String policyNumber;

    @SerializedName("cardLabel")
    @Expose
    private String cardLabel;

    @SerializedName("networkGold")
    @Expose
    private String networkGold;

    /**
     * A nested object parsed into the three DeductibleLabel lines; it is null when the reply has
     * no deductibleLabel key.
     */
    @SerializedName("deductibleLabel")
    @Expose
    private DeductibleLabel deductibleLabel;

    /**
     * Kept as the server's text; nothing here parses it as a date.
     */
    @SerializedName("expiryDate")
    @Expose
    private String expiryDate;

    public String getMemberName() {
        return memberName;
    }

    public String getFrontImage() {
        return frontImage;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public String getCardLabel() {
        return cardLabel;
    }

    public String getNetworkGold() {
        return networkGold;
    }

    public DeductibleLabel getDeductibleLabel() {
        return deductibleLabel;
    }

    public String getExpiryDate() {
        return expiryDate;
    }
}
