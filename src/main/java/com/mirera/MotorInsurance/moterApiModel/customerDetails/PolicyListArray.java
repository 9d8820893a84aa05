/*
 * Holds one policy's number, status and expiry date as read-only text; no setter or constructor
 * here assigns them, so they start null.
 */
package com.mirera.MotorInsurance.moterApiModel.customerDetails;

public class PolicyListArray {
	
	private String expiryDate;
	private  String policyStatus;
	private String policyNumber;
		public String getPolicyNumber() {
		return policyNumber;
	}
	public String getExpiryDate() {
		return expiryDate;
	}
	
	public String getPolicyStatus() {
		return policyStatus;
	}
	

}
