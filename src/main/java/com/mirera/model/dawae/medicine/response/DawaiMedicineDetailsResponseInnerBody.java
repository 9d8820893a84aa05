/*
 * Content of getDawaiMedicineResponse in the ns2 namespace. Its optional return element is left
 * null when absent.
 */
package com.mirera.model.dawae.medicine.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

@Namespace(prefix = "ns2", reference = "http://203.0.113.10:8120/")
public class DawaiMedicineDetailsResponseInnerBody {

	public DawaiMedicineDetailsReponseReturn getReturnBody() {
		return returnBody;
	}

	@Element(name = "return", required = false)
	DawaiMedicineDetailsReponseReturn returnBody;

}
