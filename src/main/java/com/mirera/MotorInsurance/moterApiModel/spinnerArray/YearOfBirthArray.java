/*
 * Holds one year-of-birth entry as a code and description pair, both kept as strings, so any
 * numeric year needs parsing by the caller; values are stored unchecked.
 */
package com.mirera.MotorInsurance.moterApiModel.spinnerArray;

public class YearOfBirthArray {
    private String yearofBirthCode;
    private String yearofBirthDescription;

    public String getYearofBirthCode() {
        return yearofBirthCode;
    }

    public String getYearofBirthDescription() {
        return yearofBirthDescription;
    }

    public void setYearofBirthCode(String yearofBirthCode) {
        this.yearofBirthCode = yearofBirthCode;
    }

    public void setYearofBirthDescription(String yearofBirthDescription) {
        this.yearofBirthDescription = yearofBirthDescription;
    }
}
