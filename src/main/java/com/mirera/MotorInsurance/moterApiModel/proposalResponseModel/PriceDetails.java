/*
 * Wraps the list of PriceDetailsArray entries used for a feature's pricing; the list is stored by
 * reference and is null until set.
 */
package com.mirera.MotorInsurance.moterApiModel.proposalResponseModel;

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
