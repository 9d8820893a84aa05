/*
 * Holds one annual mileage entry as a code and description string pair; it is a plain bean without
 * the Parcelable support several sibling entry types have, and stores values as given.
 */
package com.mirera.MotorInsurance.moterApiModel.spinnerArray;

public class MileagePerYear {

    private String mileagePerYearCode;
    private String mileagePerYearDescription;

    public String getMileagePerYearCode() {
        return mileagePerYearCode;
    }

    public void setMileagePerYearCode(String mileagePerYearCode) {
        this.mileagePerYearCode = mileagePerYearCode;
    }

    public String getMileagePerYearDescription() {
        return mileagePerYearDescription;
    }

    public void setMileagePerYearDescription(String mileagePerYearDescription) {
        this.mileagePerYearDescription = mileagePerYearDescription;
    }
}
