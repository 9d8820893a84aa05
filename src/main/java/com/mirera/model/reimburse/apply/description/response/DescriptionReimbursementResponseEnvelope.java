/*
 * Top of the description reply tree: a SOAP envelope in the soapenv namespace. Its required Body
 * leads to the inner response, then the return element, then the data.
 */
package com.mirera.model.reimburse.apply.description.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Envelope" )
@Namespace(prefix = "soapenv" , reference = "http://schemas.xmlsoap.org/soap/envelope/" )
public class DescriptionReimbursementResponseEnvelope {

	@Element(name = "Body")
	private DescriptionReimburseResponseBody body;
	
	public DescriptionReimburseResponseBody getBodyData() {
		return body;
	}
	
}
