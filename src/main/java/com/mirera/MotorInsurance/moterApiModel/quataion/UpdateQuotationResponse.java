/*
 * Holds the reply to a quotation update: the product code, id number and quotation number, the
 * resulting status, expiry and premium, and a price breakdown. It also carries the result code and
 * message, inception and expiry dates, and tracking and timing strings. Everything except the
 * price breakdown is a string, and each field stays null until its setter runs.
 */
package com.mirera.MotorInsurance.moterApiModel.quataion;

import com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetails;

public class UpdateQuotationResponse {
	private String productCode;
	private String idNumber;
	private String quotationNumber;
	private String quotationExpiry;
	private String quotationStatus;
	private String premium;
	/**
	 * PriceDetails here is the CreateQuotation package's class, not the proposalResponseModel
	 * PriceDetails used by GetQuotationDetailsResponse, so price data cannot be assigned between
	 * the two responses without conversion.
	 */
	private PriceDetails priceDetails;
	private String resultCode;
	private String resultMessage;
	private String inceptionDate;
	private String expiryDate;
	private String providerTrackingID;
	private String responseGeneratedTime;

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public String getQuotationNumber() {
		return quotationNumber;
	}

	public void setQuotationNumber(String quotationNumber) {
		this.quotationNumber = quotationNumber;
	}

	/**
	 * Unlike in GetQuotationDetailsResponse, the expiry here is both read and written as a String.
	 */
	public String getQuotationExpiry() {
		return quotationExpiry;
	}

	public void setQuotationExpiry(String quotationExpiry) {
		this.quotationExpiry = quotationExpiry;
	}

	public String getQuotationStatus() {
		return quotationStatus;
	}

	public void setQuotationStatus(String quotationStatus) {
		this.quotationStatus = quotationStatus;
	}

	public String getPremium() {
		return premium;
	}

	public void setPremium(String premium) {
		this.premium = premium;
	}

	public PriceDetails getPriceDetails() {
		return priceDetails;
	}

	public void setPriceDetails(PriceDetails priceDetails) {
		this.priceDetails = priceDetails;
	}

	/**
	 * The result code and message are returned unchanged; the class does not interpret them.
	 */
	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	/**
	 * Inception and expiry dates are stored as given, and nothing checks that expiry follows
	 * inception.
	 */
	public String getInceptionDate() {
		return inceptionDate;
	}

	public void setInceptionDate(String inceptionDate) {
		this.inceptionDate = inceptionDate;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public String getProviderTrackingID() {
		return providerTrackingID;
	}

	public void setProviderTrackingID(String providerTrackingID) {
		this.providerTrackingID = providerTrackingID;
	}

	public String getResponseGeneratedTime() {
		return responseGeneratedTime;
	}

	public void setResponseGeneratedTime(String responseGeneratedTime) {
		this.responseGeneratedTime = responseGeneratedTime;
	}
}
