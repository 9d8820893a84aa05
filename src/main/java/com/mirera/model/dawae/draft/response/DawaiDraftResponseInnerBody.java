/*
 * Maps getDawaiRequestResponse under its ns2 namespace and only wraps the return element.
 */
package com.mirera.model.dawae.draft.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

@Namespace(prefix = "ns2", reference = "http://203.0.113.10:8120/")
public class DawaiDraftResponseInnerBody {

	/**
	 * Optional, so getReturnBody returns null when the response has no return.
	 */
	@Element(name = "return", required = false)
	DawaiDraftReponseReturn returnBody;

	public DawaiDraftReponseReturn getReturnBody() {
		return returnBody;
	}

}
