/*
 * Holds an optional occupationCode and occupationDescription pair for reading only. Each value
 * stays null when its element is absent.
 */
package com.mirera.model.travel.createPolicy;

import org.simpleframework.xml.Element;

public class CreatePolicy {

	@Element(name = "occupationCode", required = false)
	String occupationCode;

	@Element(name = "occupationDescription", required = false)
	String occupationDescription;

	public String getOccupationCode() {
		return occupationCode;
	}

	public String getOccupationDescription() {
		return occupationDescription;
	}
	
}
