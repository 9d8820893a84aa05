/*
 * Result payload of the medicine details call: the medicine map and a result code with its
 * description. Every element here is optional, so a missing one leaves its field null instead of
 * failing the read. The xsi namespace is declared for xsi-typed content.
 */
package com.mirera.model.dawae.medicine.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name = "data", strict = false)
@NamespaceList({ @Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance") })
public class DawaiMedicineDetailsResponseData {

	public String getResultCode() {
		return resultCode;
	}

	public String getResultDescription() {
		return resultDescription;
	}

	// Read from the medicineMap element. The entry pairs are reached through
	// getEntry().getBranchesList().
	@Element(name = "medicineMap", required = false)
	private DawaiMedicineDetails entry;

	@Element(name = "resultCode", required = false)
	private String resultCode;

	@Element(name = "resultDescription", required = false)
	private String resultDescription;

	public DawaiMedicineDetails getEntry() {
		return entry;
	}

}
