/*
 * Maps the return element of the diagnosis-details reply, which sits between the inner body and
 * the data payload; strict=false lets unknown children be ignored.
 */
package com.mirera.model.dawae.diagnosis.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "return",strict=false)
public class DawaiDiagnosisDetailsReponseReturn {
	/**
	 * Null when the reply carries no data element, so callers must check it before they read the
	 * result code.
	 */
	@Element(name = "data", required=false)
	private DawaiDiagnosisDetailsResponseData data;

	@Element(name = "status", required=false)
	private String status;

	public DawaiDiagnosisDetailsResponseData getData() {
		return data;
	}

}
