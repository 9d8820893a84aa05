/*
 * Wraps one list of PriceDetailsArray entries, stored and returned by reference without copying;
 * the field is null until set.
 */
package com.mirera.MotorInsurance.moterApiModel.CreateQuotation;

import java.util.ArrayList;

public class PriceDetails {

	private ArrayList<PriceDetailsArray> priceDetailsArray;

	public ArrayList<PriceDetailsArray> getPriceDetailsArray() {
		return priceDetailsArray;
	}

	public void setPriceDetailsArray(ArrayList<PriceDetailsArray> priceDetailsArray) {
		this.priceDetailsArray = priceDetailsArray;
	}

}
