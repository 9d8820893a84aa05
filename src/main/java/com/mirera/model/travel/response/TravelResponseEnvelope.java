/*
 * Root of a parsed SOAP response, exposing its Body through getBodyData.
 */
package com.mirera.model.travel.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(prefix = "soapenv", reference = "http://schemas.xmlsoap.org/soap/envelope/")
@Root(name = "soapenv:Envelope")
public class TravelResponseEnvelope {
	

	/**
	 * Required by default, so a response without Body fails to parse.
	 */
	@Element(name = "Body")
	private TravelResponseBody body;
	
	public TravelResponseBody getBodyData()
	{
		return this.body;
	}

}
