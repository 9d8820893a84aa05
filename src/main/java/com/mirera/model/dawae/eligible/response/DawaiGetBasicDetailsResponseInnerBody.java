/*
 * Maps getDawaiBasicDetailsResponse under its ns2 namespace and only wraps the return element.
 */
package com.mirera.model.dawae.eligible.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

@Namespace(prefix = "ns2", reference = "http://203.0.113.10:8120/")
public class DawaiGetBasicDetailsResponseInnerBody {

	/**
	 * Optional, so getReturnBody yields null when no return element is sent.
	 */
	@Element(name = "return", required = false)
	DawaiGetBasicDetailsReponseReturn returnBody;

	public DawaiGetBasicDetailsReponseReturn getReturnBody() {
		return returnBody;
	}

}
