/*
 * Carries the draft reply payload: a result code and description, an optional pharmacy code, and
 * an optional added-medicines object. Code reaches it from the envelope via getBodyData,
 * getResponse, getReturnBody and getData. Every field except resultCode may come back null.
 */
package com.mirera.model.dawae.draft.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({
    @Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "xsi")
})
@Root(name = "data", strict=false)
public class DawaiDraftResponseData {
	// Must be present; without it, the read throws instead of returning a partial object.
	@Element(name = "resultCode", required = true)
	private String resultCode;
	
	@Element(name = "resultDescription", required=false)
	private String resultDescription;
	
	@Element(name = "pharmacyCode", required = false)
	private String pharmacyCode;

	// Null when the reply contains no dawaiAddedMedicinesDTO element.
	@Element(name = "dawaiAddedMedicinesDTO", required = false)
	private DawaiAddedMedicinesDTO medicines;

	public DawaiAddedMedicinesDTO getMedicines() {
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
}
