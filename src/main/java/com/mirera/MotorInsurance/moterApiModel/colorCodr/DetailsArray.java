/*
 * Pairs a colour description with its colour code, both held as plain strings that the setters
 * store unchecked and the getters return unchanged.
 */
package com.mirera.MotorInsurance.moterApiModel.colorCodr;

public class DetailsArray {

	private String colorDescription;
	private String colorCode;

	public String getColorDescription() {
		return colorDescription;
	}

	public void setColorDescription(String colorDescription) {
		this.colorDescription = colorDescription;
	}

	public String getColorCode() {
		return colorCode;
	}

	public void setColorCode(String colorCode) {
		this.colorCode = colorCode;
	}

}
