package com.mirera.MotorInsurance.moterApiModel.proposalRequestModel;

/**
 * Sent with a renewal proposal: the number of the policy being upgraded. Null until set, and then
 * left out of the request.
 */
public class UpgradeDetails {

    private String policyNumber;

    public String getPolicyNumber() {
        return policyNumber;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }
}
