/*
 * Maps the SOAP Body of the diagnosis-details reply, which must hold a getDawaiLOVsResponse
 * element.
 */
package com.mirera.model.dawae.diagnosis.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body")
public class DawaiDiagnosisDetailsResponseBody {
	/**
	 * Required by default, so a reply without this element fails to read instead of leaving the
	 * field null.
	 */
	@Element(name = "getDawaiLOVsResponse")
	private DawaiDiagnosisDetailsResponseInnerBody body;

	public DawaiDiagnosisDetailsResponseInnerBody getResponse() {
		return body;
	}

}
