/*
 * Holds the result of a quotation request as a mutable bean: the quotation's identity and status,
 * the premium, validity and cover dates, a result code and message, a tracking ID, and two nested
 * wrappers, PaymentMethods and PriceDetails, that each hold a list. Each field is read and written
 * only through its own getter and setter pair. There is no constructor logic, default value or
 * validation, so any field left unset reads back as null.
 */
package com.mirera.MotorInsurance.moterApiModel.CreateQuotation;

public class CreateQuoteResponse {

	private String idNumber;
	private String quotationNumber;
	private String quotationExpiry;
	private String quotationStatus;
	/**
	 * The premium is kept as text, so a caller that needs arithmetic must parse it and handle null
	 * or non-numeric values itself.
	 */
	private String premium;
	private PaymentMethods paymentMethods;
	/**
	 * The result code and message are stored as given; nothing in this class decides from them
	 * whether the request succeeded.
	 */
	private String resultCode;
	private String resultMessage;
	private PriceDetails priceDetails;
	private String providerTrackingID;
	/**
	 * Timestamps and dates here are plain strings with no enforced format, so comparing or
	 * ordering them needs parsing by the caller.
	 */
	private String responseGeneratedTime;
	private String inceptionDate;
	private String expiryDate;
	private String productCode;

	public PriceDetails getPriceDetails() {
		return priceDetails;
	}

	/**
	 * The setter stores the reference passed in, so later changes to that PriceDetails or its list
	 * show through this object.
	 */
	public void setPriceDetails(PriceDetails priceDetails) {
		this.priceDetails = priceDetails;
	}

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

	public PaymentMethods getPaymentMethods() {
		return paymentMethods;
	}

	public void setPaymentMethods(PaymentMethods paymentMethods) {
		this.paymentMethods = paymentMethods;
	}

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
