/*
 * Holds one benefit limit row that Gson reads from JSON: a serial, then a label and value for the
 * original limit and another label and value for the remaining limit. Mapping goes by the
 * @SerializedName strings, not the Java field names, so a field can be renamed as long as its
 * annotation keeps the JSON key. Every value stays a String and nothing here parses amounts, so a
 * caller that compares or adds limits must convert them first.
 */
package com.mirera.model.medicalbenefits.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BenefitsLimit {

    @SerializedName("serial")
    @Expose
    private String serial;
    /**
     * The JSON key keeps the spelling lable, so the reply must use that exact key or this field
     * stays null.
     */
    @SerializedName("lableOriginalLimit")
    @Expose
    private String lableOriginalLimit;
    @SerializedName("originalLimit")
    @Expose
    private String originalLimit;
    @SerializedName("lableRemainingLimit")
    @Expose
    private String lableRemainingLimit;
    /**
     * The remaining amount is kept as sent; if the key is missing, the field is null rather than
     * an empty string.
     */
    @SerializedName("remainingLimit")
    @Expose
    private String remainingLimit;

    /**
     *
     * @return
     *     The serial
     */
    public String getSerial() {
        return serial;
    }

    /**
     *
     * @param serial
     *     The serial
     */
    public void setSerial(String serial) {
        this.serial = serial;
    }

    /**
     *
     * @return
     *     The lableOriginalLimit
     */
    public String getLableOriginalLimit() {
        return lableOriginalLimit;
    }

    /**
     *
     * @param lableOriginalLimit
     *     The lableOriginalLimit
     */
    public void setLableOriginalLimit(String lableOriginalLimit) {
        this.lableOriginalLimit = lableOriginalLimit;
    }

    /**
     *
     * @return
     *     The originalLimit
     */
    public String getOriginalLimit() {
        return originalLimit;
    }

    /**
     *
     * @param originalLimit
     *     The originalLimit
     */
    public void setOriginalLimit(String originalLimit) {
        this.originalLimit = originalLimit;
    }

    /**
     *
     * @return
     *     The lableRemainingLimit
     */
    public String getLableRemainingLimit() {
        return lableRemainingLimit;
    }

    /**
     *
     * @param lableRemainingLimit
     *     The lableRemainingLimit
     */
    public void setLableRemainingLimit(String lableRemainingLimit) {
        this.lableRemainingLimit = lableRemainingLimit;
    }

    /**
     *
     * @return
     *     The remainingLimit
     */
    public String getRemainingLimit() {
        return remainingLimit;
    }

    /**
     *
     * @param remainingLimit
     *     The remainingLimit
     */
    public void setRemainingLimit(String remainingLimit) {
        this.remainingLimit = remainingLimit;
    }
}
