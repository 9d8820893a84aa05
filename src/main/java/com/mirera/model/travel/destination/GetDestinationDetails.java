/*
 * Holds an optional destinationCode and destinationDescription pair for reading only. Each value
 * stays null when its element is absent.
 */
package com.mirera.model.travel.destination;

import org.simpleframework.xml.Element;

public class GetDestinationDetails {

	@Element(name = "destinationCode", required = false)
	String destinationCode;

	@Element(name = "destinationDescription", required = false)
	String destinationDescription;

	public String getDestinationCode() {
		return destinationCode;
	}

	public String getDestinationDescription() {
		return destinationDescription;
	}
}
