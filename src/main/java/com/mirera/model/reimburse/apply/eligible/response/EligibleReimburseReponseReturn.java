/*
 * Maps the return element of the eligibility reply to a data child and a status string. Both are
 * optional, and because strict is false, unknown child elements are skipped.
 */
package com.mirera.model.reimburse.apply.eligible.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "return" , strict = false)
public class EligibleReimburseReponseReturn {

	@Element(name = "data" , required = false)
	private EligibleReimburseResponseData data;
	
	@Element(name = "status" , required = false)
	private String status;

	public EligibleReimburseResponseData getData() {
		return data;
	}

}
