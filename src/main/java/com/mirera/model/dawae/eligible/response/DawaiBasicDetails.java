/*
 * Holds the entries of the periods element as Keyvalue objects, reached through getEntry on the
 * basic-details data.
 */
package com.mirera.model.dawae.eligible.response;

import com.mirera.model.reimburse.apply.description.response.Keyvalue;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "periods",strict=false)
public class DawaiBasicDetails {

	/**
	 * Inline entries are direct children of periods; with no entry present, the list is null, so
	 * callers must guard before iterating.
	 */
	@ElementList(name = "entry", inline = true,required=false)
	private ArrayList<Keyvalue> branchesList;

	public ArrayList<Keyvalue> getBranchesList() {
		return branchesList;
	}

}
