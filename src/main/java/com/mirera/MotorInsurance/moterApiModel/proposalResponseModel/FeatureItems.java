/*
 * Holds the list of FeatureItemsArray entries for a feature group; the list is null until a setter
 * call supplies one, and the setter keeps the caller's list rather than a copy.
 */
package com.mirera.MotorInsurance.moterApiModel.proposalResponseModel;

import java.util.ArrayList;

public class FeatureItems  {

    private ArrayList<FeatureItemsArray> featureItemsArray = null;

    public ArrayList<FeatureItemsArray> getFeatureItemsArray() {
        return featureItemsArray;
    }

    public void setFeatureItemsArray(ArrayList<FeatureItemsArray> featureItemsArray) {
        this.featureItemsArray = featureItemsArray;
    }

}
