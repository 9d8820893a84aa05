/*
 * Pairs an int type with an optional BenefitsLimit; the one-argument constructor leaves the limit
 * null, so readers must check it before use.
 */
package com.mirera.model.medicalbenefits;

import com.mirera.model.medicalbenefits.response.BenefitsLimit;

public class BenefitModel {

    private int   type;
    private BenefitsLimit benefitsLimit;

    public BenefitModel(int type){
        this.type = type;
    }

    /**
     * Sets both fields; the type value is stored as given with no range check.
     */
    public BenefitModel(int type,BenefitsLimit benefitsLimit){
        this.type = type;
        this.benefitsLimit = benefitsLimit;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public BenefitsLimit getBenefitsLimit() {
        return benefitsLimit;
    }

    public void setBenefitsLimit(BenefitsLimit benefitsLimit) {
        this.benefitsLimit = benefitsLimit;
    }
}
