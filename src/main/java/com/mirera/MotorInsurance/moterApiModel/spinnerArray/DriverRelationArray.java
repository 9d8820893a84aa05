/*
 * Holds one relation entry as a code and description pair; the two strings are stored
 * independently, without validation, and stay null until set.
 */
package com.mirera.MotorInsurance.moterApiModel.spinnerArray;

public class DriverRelationArray {
    private String relationCode;
    private String relationDescription;

    public String getRelationCode() {
        return relationCode;
    }

    public String getRelationDescription() {
        return relationDescription;
    }

    public void setRelationCode(String relationCode) {
        this.relationCode = relationCode;
    }

    public void setRelationDescription(String relationDescription) {
        this.relationDescription = relationDescription;
    }
}
