/*
 * Root of the history SOAP response. Parsing goes from the Envelope through Body,
 * getDawaeHistoryResponse, return and data down to the medicine rows.
 */
package com.mirera.model.dawae.history.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Envelope")
@Namespace(prefix = "soapenv", reference = "http://schemas.xmlsoap.org/soap/envelope/")
public class HistoryResponseEnvelope {

	public HistoryResponseBody getBodyData() {
		return body;
	}

	/**
	 * Required by default, so an envelope without a Body element fails to deserialize.
	 */
	@Element(name = "Body")
	private HistoryResponseBody body;

}
