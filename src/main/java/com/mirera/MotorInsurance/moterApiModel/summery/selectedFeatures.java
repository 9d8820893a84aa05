/*
 * Holds one selected feature as three strings (text, price and code), each read and written
 * through its own getter and setter.
 */
package com.mirera.MotorInsurance.moterApiModel.summery;

public class selectedFeatures {
    /**
     * The price is kept as a String, so any sum or comparison needs parsing by the caller; all
     * three fields stay null until their setters run.
     */
    private String featureText, featurePrice, featureCode;

    public String getFeatureText() {
        return featureText;
    }


    public void setFeatureText(String featureText) {
        this.featureText = featureText;
    }

    public String getFeaturePrice() {
        return featurePrice;
    }

    public void setFeaturePrice(String featurePrice) {
        this.featurePrice = featurePrice;
    }

    public String getFeatureCode() {
        return featureCode;
    }

    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }
}
