/*
 * Holds the list of history medicine rows found under the dawaiAddedMedicinesDTO element of the
 * response data.
 */
package com.mirera.model.dawae.history.response;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "dawaiAddedMedicinesDTO", strict = false)
public class HistoryMedicinesDTO {

	public ArrayList<HistoryMedicine> getMedicineList() {
		return medicineList;
	}

	public void setMedicineList(ArrayList<HistoryMedicine> medicineList) {
		this.medicineList = medicineList;
	}

	/**
	 * Because the list is inline, each addedMedicines element sits directly under the parent with
	 * no wrapper. If there are none, the list stays null rather than empty.
	 */
	@ElementList(name = "addedMedicines", inline = true, required = false)
	private ArrayList<HistoryMedicine> medicineList;

}
