/*
 * Holds a single deductible code string with a getter and setter and no other behaviour.
 */
package com.mirera.MotorInsurance.moterApiModel.spinnerArray;

public class DeductableArray {
    private String deductibleCode;

    public String getDeductibleCode() {
        return deductibleCode;
    }

    public void setDeductibleCode(String deductibleCode) {
        this.deductibleCode = deductibleCode;
    }
}
