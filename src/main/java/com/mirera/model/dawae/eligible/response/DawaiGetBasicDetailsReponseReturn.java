/*
 * Maps the return element of the basic-details reply between the inner body and the data;
 * strict=false ignores unknown children.
 */
package com.mirera.model.dawae.eligible.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "return",strict=false)
public class DawaiGetBasicDetailsReponseReturn {
	/**
	 * Null when the reply has no data element, so check it before reading the result.
	 */
	@Element(name = "data", required=false)
	private DawaiGetBasicDetailsResponseData data;

	@Element(name = "status", required=false)
	private String status;

	public DawaiGetBasicDetailsResponseData getData() {
		return data;
	}

}
