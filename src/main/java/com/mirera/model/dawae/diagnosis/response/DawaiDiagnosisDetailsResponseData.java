/*
 * Carries the payload of the diagnosis-details reply: a result code, an optional description, and
 * two optional key-value maps, one for diagnoses and one for pharmacies. Code reaches it from the
 * envelope through getBodyData, getResponse, getReturnBody and getData, in that order, and any
 * link in that chain past the body may be null.
 */
package com.mirera.model.dawae.diagnosis.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({
    @Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "xsi")
})
@Root(name = "data", strict=false)
public class DawaiDiagnosisDetailsResponseData {
	// Marked required, so a data element without resultCode makes the whole read throw.
	@Element(name = "resultCode", required = true)
	private String resultCode;
	
	@Element(name = "resultDescription", required=false)
	private String resultDescription;
	
	// Both maps are optional, and a missing map leaves its getter returning null.
	@Element(name = "diagnosisMap", required = false)
	private DawaiDiagnosisDetails diagnosis;

	@Element(name = "pharmacyMap", required = false)
	private DawaiPharmacyDetails pharmacy;

	public String getResultCode() {
		return resultCode;
	}

	public String getResultDescription() {
		return resultDescription;
	}

	public DawaiDiagnosisDetails getDiagnosis() {
		return diagnosis;
	}

	public DawaiPharmacyDetails getPharmacy() {
		return pharmacy;
	}
}
