/*
 * Maps one addedMedicines element to four optional text fields: diagnosis code, medicine code,
 * quantity and refill period. It has setters as well as getters, so code can fill it as well as
 * Simple XML. strict=false lets unknown child elements be skipped when it is read.
 */
package com.mirera.model.dawae.draft.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "addedMedicines", strict=false)
public class Medicine {
	@Element(name = "diagnosisCode", required = false)
	private String diagnosisCode;

	@Element(name = "medicineCode", required = false)
	private String medicineCode;

	/**
	 * Kept as text, so any arithmetic needs the caller to parse it first, and non-numeric content
	 * is not rejected here.
	 */
	@Element(name = "quantity", required = false)
	private String quantity;

	/**
	 * The XML element name is refilperiod exactly as spelled here; changing the string would stop
	 * this field from matching.
	 */
	@Element(name = "refilperiod", required = false)
	private String refilperiod;

	public void setDiagnosisCode(String diagnosisCode) {
		this.diagnosisCode = diagnosisCode;
	}

	public void setMedicineCode(String medicineCode) {
		this.medicineCode = medicineCode;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public void setRefilperiod(String refilperiod) {
		this.refilperiod = refilperiod;
	}

	public String getDiagnosisCode() {
		return diagnosisCode;
	}

	public String getMedicineCode() {
		return medicineCode;
	}

	public String getQuantity() {
		return quantity;
	}

	public String getRefilperiod() {
		return refilperiod;
	}

}
