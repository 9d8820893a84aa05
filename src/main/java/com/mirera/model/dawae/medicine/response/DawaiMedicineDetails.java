/*
 * Holds the medicineMap of the medicine details response as a list of Keyvalue pairs. Each pair is
 * read from one entry element.
 */
package com.mirera.model.dawae.medicine.response;

import com.mirera.model.reimburse.apply.description.response.Keyvalue;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "medicineMap", strict = false)
public class DawaiMedicineDetails {

	/**
	 * Because the list is inline, entry elements sit directly under medicineMap. With no entries,
	 * the list stays null.
	 */
	@ElementList(name = "entry", inline = true, required = false)
	private ArrayList<Keyvalue> branchesList;

	public ArrayList<Keyvalue> getBranchesList() {
		return branchesList;
	}

}
