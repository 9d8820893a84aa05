package com.mirera.MotorInsurance.moterApiModel.CreateQuotation;

/**
 * One price line: its code (e.g. TOTC, PLFEE, VAT), the name shown for it and its value, kept as
 * the text received.
 */
public class PriceDetailsArray {

	private String priceCode;
	private String priceName;
	private String priceValue;

	public String getPriceCode() {
		return priceCode;
	}

	public void setPriceCode(String priceCode) {
		this.priceCode = priceCode;
	}

	public String getPriceName() {
		return priceName;
	}

	public void setPriceName(String priceName) {
		this.priceName = priceName;
	}

	public String getPriceValue() {
		return priceValue;
	}

	public void setPriceValue(String priceValue) {
		this.priceValue = priceValue;
	}
}
