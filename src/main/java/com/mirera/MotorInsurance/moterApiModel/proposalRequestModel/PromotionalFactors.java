/*
 * Wraps the list of promotional entries; the setter keeps the given list itself, so adding to that
 * list afterwards changes what this object returns.
 */
package com.mirera.MotorInsurance.moterApiModel.proposalRequestModel;

import java.util.ArrayList;

public class PromotionalFactors {

    private ArrayList<PromotionalFactorArray> promotionalFactorArray;

    public ArrayList<PromotionalFactorArray> getPromotionalFactorArray() {
        return promotionalFactorArray;
    }

    public void setPromotionalFactorArray(ArrayList<PromotionalFactorArray> promotionalFactorArray) {
        this.promotionalFactorArray = promotionalFactorArray;
    }
}
