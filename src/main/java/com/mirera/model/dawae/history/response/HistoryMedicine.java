/*
 * One medicine row read from the history response, mapped element by element from the
 * addedMedicines XML by the Simple XML annotations. All the mapped fields are optional strings,
 * and strict = false lets unknown child elements pass without failing the read. Besides the XML
 * fields, the row carries a selection flag. Its equals treats two rows as the same when their
 * approval numbers match.
 */
package com.mirera.model.dawae.history.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "addedMedicines", strict = false)
public class HistoryMedicine {

	@Element(name = "medicineCode", required = false)
	private String medicineCode;

	@Element(name = "medicineName", required = false)
	private String medicineName;

	@Element(name = "refillId", required = false)
	private String refillId;

	@Element(name = "dawaeRequestType", required = false)
	private String dawaeRequestType;

	@Element(name = "diagnosisName", required = false)
	private String diagnosisName;

	/**
	 * The element name must match the incoming tag exactly as spelled, so renaming it here stops
	 * refillPreriod from being filled.
	 */
	@Element(name = "refillPreriod", required = false)
	private String refillPreriod;

	@Element(name = "quantity", required = false)
	private String quantity;

	@Element(name = "diagnosisCode", required = false)
	private String diagnosisCode;

	@Element(name = "dawaeSubmittedDate", required = false)
	private String dawaeSubmittedDate;

	@Element(name = "dawaeApprovalNo", required = false)
	private String dawaeApprovalNo;

	@Element(name = "dawaeApprovalStatus", required = false)
	private String dawaeApprovalStatus;

	private boolean isSelected;

	public void setDiagnosisCode(String diagnosisCode) {
		this.diagnosisCode = diagnosisCode;
	}

	public void setMedicineCode(String medicineCode) {
		this.medicineCode = medicineCode;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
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

	public String getRefillPreriod() {
		return refillPreriod;
	}

	public void setRefillPreriod(String refillPreriod) {
		this.refillPreriod = refillPreriod;
	}

	public String getRefillId() {
		return refillId;
	}

	public void setRefillId(String refillId) {
		this.refillId = refillId;
	}

	public String getDawaeSubmittedDate() {
		return dawaeSubmittedDate;
	}

	public void setDawaeSubmittedDate(String dawaeSubmittedDate) {
		this.dawaeSubmittedDate = dawaeSubmittedDate;
	}

	public String getDawaeApprovalNo() {
		return dawaeApprovalNo;
	}

	public void setDawaeApprovalNo(String dawaeApprovalNo) {
		this.dawaeApprovalNo = dawaeApprovalNo;
	}

	public String getDawaeApprovalStatus() {
		return dawaeApprovalStatus;
	}

	public void setDawaeApprovalStatus(String dawaeApprovalStatus) {
		this.dawaeApprovalStatus = dawaeApprovalStatus;
	}

	public String getMedicineName() {
		return medicineName;
	}

	public void setMedicineName(String medicineName) {
		this.medicineName = medicineName;
	}

	public String getDiagnosisName() {
		return diagnosisName;
	}

	public void setDiagnosisName(String diagnosisName) {
		this.diagnosisName = diagnosisName;
	}

	public String getDawaeRequestType() {
		return dawaeRequestType;
	}

	public void setDawaeRequestType(String dawaeRequestType) {
		this.dawaeRequestType = dawaeRequestType;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * Equality looks only at dawaeApprovalNo and ignores every other field. For example, two rows
	 * with approval number "A1" but different medicine codes are equal. Two rows whose approval
	 * numbers are both null are also equal, while null against "A1" is not.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean isObjectEqual = false;
		if (this == obj) {
			isObjectEqual = true;
		} else if (obj instanceof HistoryMedicine) {
			HistoryMedicine selMedicineObj = (HistoryMedicine) obj;
			// The null check on this side avoids a NullPointerException. The other branch then
			// counts two null approval numbers as equal.
			isObjectEqual = dawaeApprovalNo != null ? dawaeApprovalNo
					.equals(selMedicineObj.dawaeApprovalNo)
					: selMedicineObj.dawaeApprovalNo == null;
		} else {
			isObjectEqual = false;
		}
		return isObjectEqual;
	}
}
