/*
 * SOAP body of the history response, wrapping the getDawaeHistoryResponse element.
 */
package com.mirera.model.dawae.history.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body")
public class HistoryResponseBody {

	public HistoryResponseInnerBody getResponse() {
		return body;
	}

	/**
	 * This element is required by default, so a body without it fails to deserialize.
	 */
	@Element(name = "getDawaeHistoryResponse")
	private HistoryResponseInnerBody body;

}
