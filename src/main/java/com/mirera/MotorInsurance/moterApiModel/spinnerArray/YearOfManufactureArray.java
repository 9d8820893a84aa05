/*
 * Holds one year-of-manufacture option as a code and description pair, each with its own getter
 * and setter; both fields stay null until set, so a reader that runs before population gets null
 * back.
 */
package com.mirera.MotorInsurance.moterApiModel.spinnerArray;

public class YearOfManufactureArray {

    private String yearofManufactureCode;
    private String yearofManufactureDescription;
    public String getYearofManufactureCode() {
        return yearofManufactureCode;
    }
    public String getYearofManufactureDescription() {
        return yearofManufactureDescription;
    }

    public void setYearofManufactureCode(String yearofManufactureCode) {
        this.yearofManufactureCode = yearofManufactureCode;
    }
    public void setYearofManufactureDescription(String yearofManufactureDescription) {
        this.yearofManufactureDescription = yearofManufactureDescription;
    }

}
