/*
 * Extends the login arguments with card code and policy number elements for the basic-details
 * request.
 */
package com.mirera.model.dawae.eligible.request;

import com.mirera.model.login.request.LoginArguments;

import org.simpleframework.xml.Element;

public class EligibleDawaeArguments extends LoginArguments {
    
    @Element(name = "cardCode", required=false)
    private String cardCode;
    
    /**
     * The Java field is policyNumber, but the element is written as policyNo; with required=false,
     * a null value is left out of the XML rather than causing an error.
     */
    @Element(name = "policyNo", required=false)
    private String policyNumber;

	public void setCardCode(String cardCode) {
		this.cardCode = cardCode;
	}

	public void setPolicyNumber(String policyNumber) {
		this.policyNumber = policyNumber;
	}

}
