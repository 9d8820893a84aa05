/*
 * Holds the pharmacyMap entries as Keyvalue objects and has the same shape as the diagnosis map
 * class.
 */
package com.mirera.model.dawae.diagnosis.response;

import com.mirera.model.reimburse.apply.description.response.Keyvalue;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "pharmacyMap",strict=false)
public class DawaiPharmacyDetails {

	/**
	 * The entries sit directly under pharmacyMap with no wrapping list element; when none are
	 * present, the field remains null.
	 */
	@ElementList(name = "entry", inline = true,required=false)
	private ArrayList<Keyvalue> branchesList;

	public ArrayList<Keyvalue> getBranchesList() {
		return branchesList;
	}

}
