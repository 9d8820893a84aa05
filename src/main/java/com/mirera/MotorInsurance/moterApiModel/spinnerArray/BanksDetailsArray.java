/*
 * Holds one bank entry as a code and a description string, each set and read independently; both
 * stay null until their setters run, and no check ties the description to the code.
 */
package com.mirera.MotorInsurance.moterApiModel.spinnerArray;

public class BanksDetailsArray {
    private String banksCode;
    private String banksDescription;

    public String getBanksCode() {
        return banksCode;
    }

    public String getBanksDescription() {
        return banksDescription;
    }

    public void setBanksCode(String banksCode) {
        this.banksCode = banksCode;
    }

    public void setBanksDescription(String banksDescription) {
        this.banksDescription = banksDescription;
    }
}
