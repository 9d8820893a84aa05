package com.mirera.model.medicalbenefits.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the getBenefitsLimitsResponse payload: the limit entries of one member. The list
 * stays null when its key is absent.
 */
public class BenefitsLimitsResponse {

    @SerializedName("benefitsLimitList")
    @Expose
    private List<BenefitsLimit> benefitsLimitList = null;

    public List<BenefitsLimit> getBenefitsLimitList() {
        return benefitsLimitList;
    }

    public void setBenefitsLimitList(List<BenefitsLimit> benefitsLimitList) {
        this.benefitsLimitList = benefitsLimitList;
    }
}
