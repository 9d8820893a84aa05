/*
 * Maps a resMap element as a flat list of Keyvalue items, with unknown children ignored.
 */
package com.mirera.model.reimburse.apply.description.response;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "resMap" , strict = false )
public class Entry {

	/**
	 * Because the list is inline, each entry element sits directly under resMap with no wrapper.
	 * If no entry appears, the list stays null rather than empty.
	 */
	@ElementList(name = "entry" , inline = true, required = false)
	private ArrayList<Keyvalue> branchesList;

	public ArrayList<Keyvalue> getBranchesList() {
		return branchesList;
	}
	
}
