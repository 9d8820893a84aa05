/*
 * Holds the submit request arguments: the inherited LoginArguments fields plus one nested
 * etawS_ReimbursementDetailsDTO element carrying the claim, which is left out of the written XML
 * while no details object is set.
 */
package com.mirera.model.reimburse.apply.submitreimburse.request;

import com.mirera.model.login.request.LoginArguments;

import org.simpleframework.xml.Element;

public class ReimbursementSubmitArguments extends LoginArguments {

	@Element(name = "etawS_ReimbursementDetailsDTO" , required = false)
	private ReimbursementDetailsDTO detailsDTO;

	
	public void setDetailsDTO(ReimbursementDetailsDTO detailsDTO) {
		this.detailsDTO = detailsDTO;
	}
	
	
	
}
