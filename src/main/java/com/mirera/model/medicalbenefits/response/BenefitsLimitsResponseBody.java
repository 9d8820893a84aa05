/*
 * Wraps the JSON object whose key getBenefitsLimitsResponse Gson maps into a
 * BenefitsLimitsResponse, and the field stays null when that key is absent.
 */
package com.mirera.model.medicalbenefits.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BenefitsLimitsResponseBody {
    @SerializedName("getBenefitsLimitsResponse")
    @Expose
    BenefitsLimitsResponse benefitsLimitsResponse = null;

    public BenefitsLimitsResponse getBenefitsLimitsResponse() {
        return benefitsLimitsResponse;
    }

    public void setBenefitsLimitsResponse(BenefitsLimitsResponse benefitsLimitsResponse) {
        this.benefitsLimitsResponse = benefitsLimitsResponse;
    }
}
