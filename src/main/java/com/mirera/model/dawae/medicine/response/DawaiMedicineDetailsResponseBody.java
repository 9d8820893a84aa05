/*
 * SOAP body of the medicine details response, wrapping the getDawaiMedicineResponse element.
 */
package com.mirera.model.dawae.medicine.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body")
public class DawaiMedicineDetailsResponseBody {

	public DawaiMedicineDetailsResponseInnerBody getResponse() {
		return body;
	}

	/**
	 * Required by default, so a body lacking this element fails to deserialize.
	 */
	@Element(name = "getDawaiMedicineResponse")
	private DawaiMedicineDetailsResponseInnerBody body;

}
