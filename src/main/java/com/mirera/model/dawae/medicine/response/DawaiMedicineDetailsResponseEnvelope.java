/*
 * Root of the medicine details SOAP response. Parsing goes from the Envelope through Body,
 * getDawaiMedicineResponse, return and data down to the medicineMap entries.
 */
package com.mirera.model.dawae.medicine.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Envelope")
@Namespace(prefix = "soapenv", reference = "http://schemas.xmlsoap.org/soap/envelope/")
public class DawaiMedicineDetailsResponseEnvelope {

	public DawaiMedicineDetailsResponseBody getBodyData() {
		return body;
	}

	/**
	 * Required by default, so an envelope with no Body element fails to deserialize.
	 */
	@Element(name = "Body")
	private DawaiMedicineDetailsResponseBody body;

}
