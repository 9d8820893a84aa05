/*
 * Maps the SOAP Body of the basic-details reply, which must hold getDawaiBasicDetailsResponse.
 */
package com.mirera.model.dawae.eligible.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body")
public class DawaiGetBasicDetailsResponseBody {
	/**
	 * Required by default, so if this element is missing the read throws.
	 */
	@Element(name = "getDawaiBasicDetailsResponse")
	private DawaiGetBasicDetailsResponseInnerBody body;

	public DawaiGetBasicDetailsResponseInnerBody getResponse() {
		return body;
	}

}
