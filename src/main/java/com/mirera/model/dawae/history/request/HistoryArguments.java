/*
 * Request arguments for the history call. They extend the login arguments with three optional XML
 * elements: policyNo, cardCode and approvalNo. The fields can only be filled through the setters.
 */
package com.mirera.model.dawae.history.request;

import com.mirera.model.login.request.LoginArguments;

import org.simpleframework.xml.Element;

public class HistoryArguments extends LoginArguments {

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public void setCardCode(String cardCode) {
		this.cardCode = cardCode;
	}

	public void setApprovalNo(String approvalNo) {
		this.approvalNo = approvalNo;
	}

	@Element(name = "policyNo", required = false)
	String policyNo;

	@Element(name = "cardCode", required = false)
	String cardCode;

	@Element(name = "approvalNo", required = false)
	String approvalNo;

}
