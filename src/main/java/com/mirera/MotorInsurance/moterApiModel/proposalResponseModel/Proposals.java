/*
 * Wraps the list of ProposalsArray entries returned in GetProposalResponse; the list is null until
 * set and is kept by reference.
 */
package com.mirera.MotorInsurance.moterApiModel.proposalResponseModel;

import java.util.ArrayList;

public class Proposals {

	private ArrayList<ProposalsArray> proposalsArray;

	public ArrayList<ProposalsArray> getProposalsArray() {
		return proposalsArray;
	}

	public void setProposalsArray(ArrayList<ProposalsArray> proposalsArray) {
		this.proposalsArray = proposalsArray;
	}
	
	
}
