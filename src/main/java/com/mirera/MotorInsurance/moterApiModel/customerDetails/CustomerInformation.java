/*
 * Holds the list of policy holders and can stamp one fursan ID onto all of them.
 */
package com.mirera.MotorInsurance.moterApiModel.customerDetails;

import java.util.ArrayList;

public class CustomerInformation {
	public ArrayList<PolicyHolder> policyHolder;

	public ArrayList<PolicyHolder> getPolicyHolder() {
		return policyHolder;
	}

	public void setPolicyHolder(ArrayList<PolicyHolder> policyHolder) {
		this.policyHolder = policyHolder;
	}

	/**
	 * Does nothing when the list is null or empty; a null element makes it throw
	 * NullPointerException.
	 */
	public void setFursanIdInCustomerInformation(String fursanId) {
		if (policyHolder != null) {
			int size = policyHolder.size();
			for (int i = 0; i < size; i++) {
				policyHolder.get(i).setAlfursan_id(fursanId);
			}
		}
	}
}
