/*
 * Maps the getDawaiLOVsResponse element, declares its ns2 namespace, and only wraps the return
 * element.
 */
package com.mirera.model.dawae.diagnosis.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

@Namespace(prefix = "ns2", reference = "http://203.0.113.10:8120/")
public class DawaiDiagnosisDetailsResponseInnerBody {

	/**
	 * Optional, so a response with no return element leaves getReturnBody returning null.
	 */
	@Element(name = "return", required = false)
	DawaiDiagnosisDetailsReponseReturn returnBody;

	public DawaiDiagnosisDetailsReponseReturn getReturnBody() {
		return returnBody;
	}

}
