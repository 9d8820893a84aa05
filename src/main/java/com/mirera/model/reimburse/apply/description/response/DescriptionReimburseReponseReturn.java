/*
 * Maps the return element of the description reply to a data child and a status string. Both are
 * optional, and because strict is false, unknown child elements are skipped.
 */
package com.mirera.model.reimburse.apply.description.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "return" , strict = false)
public class DescriptionReimburseReponseReturn {

	@Element(name = "data" , required = false)
	private DescriptionReimburseResponseData data;
	
	@Element(name = "status" , required = false)
	private String status;

	public DescriptionReimburseResponseData getData() {
		return data;
	}

}
