/*
 * Wraps a list of PolicyListArray entries; the public field and its get/set pair reach the same
 * list reference.
 */
package com.mirera.MotorInsurance.moterApiModel.customerDetails;

import java.util.ArrayList;

public class PolicyList {
	
	 public ArrayList<PolicyListArray> policyListArray ;

	public ArrayList<PolicyListArray> getPolicyListArray() {
		return policyListArray;
	}

	public void setPolicyListArray(ArrayList<PolicyListArray> policyListArray) {
		this.policyListArray = policyListArray;
	}

	

}
