/*
 * Request arguments for the medicine list call. They extend the login arguments with an optional
 * diagnosis and an optional pharmacy code, set through the setters.
 */
package com.mirera.model.dawae.medicine.request;

import com.mirera.model.login.request.LoginArguments;

import org.simpleframework.xml.Element;

public class MedicineListArguments extends LoginArguments {

	public void setDiagnosis(String diagnosis) {
		this.diagnosis = diagnosis;
	}

	public void setPharmacyCode(String pharmacyCode) {
		this.pharmacyCode = pharmacyCode;
	}

	@Element(name = "diagnosis", required = false)
	String diagnosis;

	@Element(name = "pharmacyCode", required = false)
	String pharmacyCode;

}
