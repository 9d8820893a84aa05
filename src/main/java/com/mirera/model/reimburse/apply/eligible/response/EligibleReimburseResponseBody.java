/*
 * Maps the SOAP body of the eligibility reply. Its checkReimbEligibilityResponse child is
 * required, so parsing fails if that element is absent.
 */
package com.mirera.model.reimburse.apply.eligible.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body" )
public class EligibleReimburseResponseBody {

	@Element(name = "checkReimbEligibilityResponse")
	private EligibleReimburseResponseInnerBody body;

	public EligibleReimburseResponseInnerBody getResponse() {
		return body;
	}
	
}
