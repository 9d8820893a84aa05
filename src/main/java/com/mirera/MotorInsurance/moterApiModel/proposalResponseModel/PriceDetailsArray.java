/*
 * Holds one price value as a string, so callers must parse it before doing arithmetic.
 */
package com.mirera.MotorInsurance.moterApiModel.proposalResponseModel;

public class PriceDetailsArray  {

	private String priceValue;

	public String getPriceValue() {
		return priceValue;
	}

	public void setPriceValue(String priceValue) {
		this.priceValue = priceValue;
	}
}
