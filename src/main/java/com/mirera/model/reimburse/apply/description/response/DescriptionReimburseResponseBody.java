/*
 * Maps the SOAP body of the description reply. The getReimbursementDecriptionsResponse child is
 * required, so parsing fails unless the reply uses exactly that element name.
 */
package com.mirera.model.reimburse.apply.description.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body" )
public class DescriptionReimburseResponseBody {

	@Element(name = "getReimbursementDecriptionsResponse")
	private DescriptionReimburseResponseInnerBody body;

	public DescriptionReimburseResponseInnerBody getResponse() {
		return body;
	}
	
}
