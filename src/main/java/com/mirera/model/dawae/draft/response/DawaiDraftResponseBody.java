/*
 * Maps the SOAP Body of the draft reply, which must contain getDawaiRequestResponse.
 */
package com.mirera.model.dawae.draft.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body")
public class DawaiDraftResponseBody {
	/**
	 * Required by default, so if this element is absent the read fails.
	 */
	@Element(name = "getDawaiRequestResponse")
	private DawaiDraftResponseInnerBody body;

	public DawaiDraftResponseInnerBody getResponse() {
		return body;
	}

}
