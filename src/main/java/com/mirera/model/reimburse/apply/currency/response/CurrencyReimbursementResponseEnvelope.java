/*
 * Top of the currency reply tree: a SOAP envelope in the soapenv namespace. Its required Body
 * leads to the inner response, then the return element, then the data.
 */
package com.mirera.model.reimburse.apply.currency.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Envelope" )
@Namespace(prefix = "soapenv" , reference = "http://schemas.xmlsoap.org/soap/envelope/" )
public class CurrencyReimbursementResponseEnvelope {

	@Element(name = "Body")
	private CurrencyReimburseResponseBody body;
	
	public CurrencyReimburseResponseBody getBodyData() {
		return body;
	}
	
}
