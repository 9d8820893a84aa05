/*
 * Wraps a list of PriceDetailsArray_ entries for a proposal. It parallels PriceDetails but uses
 * the underscored element type, so the two cannot be swapped.
 */
package com.mirera.MotorInsurance.moterApiModel.proposalResponseModel;

import java.util.ArrayList;

public class PriceDetails_ {

    private ArrayList<PriceDetailsArray_> priceDetailsArray;

    public ArrayList<PriceDetailsArray_> getPriceDetailsArray() {
        return priceDetailsArray;
    }

    public void setPriceDetailsArray(ArrayList<PriceDetailsArray_> priceDetailsArray) {
        this.priceDetailsArray = priceDetailsArray;
    }

}
