/*
 * Exposes a license type code and description through getters only; nothing in the class assigns
 * either field.
 */
package com.mirera.MotorInsurance.moterApiModel.spinnerArray;

public class LicenseTypeArray {

    private String licenseTypeDescription;
    private String licenseTypeCode;

    public String getLicenseTypeCode() {
        return licenseTypeCode;
    }

    public String getLicenseTypeDescription() {
        return licenseTypeDescription;
    }
}
