/*
 * Pairs a feature group's name with its FeatureItems wrapper, whose list holds the individual
 * features; both fields start null, and the accessors only read or replace them.
 */
package com.mirera.MotorInsurance.moterApiModel.proposalResponseModel;

public class ApplicableFeatureGroup {

    private String featureGroupName;
    private FeatureItems featureItems;

    public String getFeatureGroupName() {
        return featureGroupName;
    }

    public void setFeatureGroupName(String featureGroupName) {
        this.featureGroupName = featureGroupName;
    }

    public FeatureItems getFeatureItems() {
        return featureItems;
    }

    public void setFeatureItems(FeatureItems featureItems) {
        this.featureItems = featureItems;
    }

}
