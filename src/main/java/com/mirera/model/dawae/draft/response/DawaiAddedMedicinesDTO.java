package com.mirera.model.dawae.draft.response;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The medicines of a Dawae request: read from a draft reply and written in a submit request.
 */
@Root(name = "dawaiAddedMedicinesDTO", strict = false)
public class DawaiAddedMedicinesDTO {

	/**
	 * With inline, each addedMedicines element sits directly under this one. When none are present
	 * the list stays null, not empty.
	 */
	@ElementList(name = "addedMedicines", inline = true, required = false)
	private ArrayList<Medicine> medicineList;

	public ArrayList<Medicine> getMedicineList() {
		return medicineList;
	}

	public void setMedicineList(ArrayList<Medicine> medicineList) {
		this.medicineList = medicineList;
	}

}
