/*
 * Holds one feature code string, which the constructor sets.
 */
package com.mirera.MotorInsurance;

public class selectedFeatures {

    String featureCode;


    public selectedFeatures(String featureCode) {
        this.featureCode = featureCode;
    }
}
