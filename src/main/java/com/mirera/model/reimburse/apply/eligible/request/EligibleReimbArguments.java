/*
 * Holds the eligibility request arguments: the inherited LoginArguments fields plus a card code
 * and a policy number. Both are optional, so either one is left out of the written XML while it is
 * null.
 */
package com.mirera.model.reimburse.apply.eligible.request;

import com.mirera.model.login.request.LoginArguments;

import org.simpleframework.xml.Element;

public class EligibleReimbArguments extends LoginArguments {

	@Element(name = "cardCode" , required = false)
	private String cardCode;
	
	@Element(name = "policyNumber" , required = false)
	private String policyNumber;

	
	public void setCardCode(String cardCode) {
		this.cardCode = cardCode;
	}


	public void setPolicyNumber(String policyNumber) {
		this.policyNumber = policyNumber;
	}
	
	
	
}
