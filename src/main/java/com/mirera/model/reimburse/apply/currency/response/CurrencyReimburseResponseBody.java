/*
 * Maps the SOAP body of the currency reply. Its getCurrencyDetailsResponse child is required, so
 * parsing fails when that element is absent.
 */
package com.mirera.model.reimburse.apply.currency.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body" )
public class CurrencyReimburseResponseBody {

	@Element(name = "getCurrencyDetailsResponse")
	private CurrencyReimburseResponseInnerBody body;

	public CurrencyReimburseResponseInnerBody getResponse() {
		return body;
	}
	
}
