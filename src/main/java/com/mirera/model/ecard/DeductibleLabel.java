package com.mirera.model.ecard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The deductible texts printed on a card, one line each: ocn, ohn and mpn.
 */
public class DeductibleLabel {

    @SerializedName("ocn")
    @Expose
    private String ocn;

    @SerializedName("ohn")
    @Expose
    private String ohn;

    @SerializedName("mpn")
    @Expose
    private String mpn;

    public String getOcn() {
        return ocn;
    }

    public String getOhn() {
        return ohn;
    }

    public String getMpn() {
        return mpn;
    }
}
