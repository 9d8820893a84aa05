/*
 * Result payload of the history call: the medicine list, a pharmacy code and a result code with
 * its description. The xsi namespace is declared so that xsi-typed attributes in the payload can
 * be resolved. strict = false lets extra elements be skipped.
 */
package com.mirera.model.dawae.history.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name = "data", strict = false)
@NamespaceList({ @Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance") })
public class HistoryResponseData {

	public HistoryMedicinesDTO getMedicines() {
		return medicines;
	}

	public String getPharmacyCode() {
		return pharmacyCode;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getResultDescription() {
		return resultDescription;
	}

	@Element(name = "dawaiAddedMedicinesDTO", required = false)
	private HistoryMedicinesDTO medicines;

	@Element(name = "pharmacyCode", required = false)
	private String pharmacyCode;

	// This is the only element in the payload that is required, because required defaults to true.
	// A data element without resultCode makes the whole read fail.
	@Element(name = "resultCode")
	private String resultCode;

	@Element(name = "resultDescription", required = false)
	private String resultDescription;

}
