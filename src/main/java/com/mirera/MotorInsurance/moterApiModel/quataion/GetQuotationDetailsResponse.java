/*
 * Carries the full details of a stored quotation: product and scheme codes, an id number,
 * calculated start and end dates, the quotation number, status, expiry and premium. It also holds
 * nested vehicle, customer, price, question-answer and channel objects. Dates, amounts and
 * statuses are all strings, so callers parse them. PriceDetails is the proposal response type,
 * whose list holds PriceDetailsArray entries, and ChannelDetails comes from the travel
 * createPolicy package. Fields are null until set.
 */
package com.mirera.MotorInsurance.moterApiModel.quataion;

import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDetails;
import com.mirera.MotorInsurance.moterApiModel.proposalResponseModel.PriceDetails;
import com.mirera.model.travel.createPolicy.ChannelDetails;

public class GetQuotationDetailsResponse {
	private String productCode;
	private String schemeCode;
	private String idNumber;
	/**
	 * Both calculated dates are strings with no format enforced here; whatever text the setter
	 * receives is returned unchanged.
	 */
	private String calculatedInceptionDate;
	private String calculatedExpiryDate;
	private String providerTrackingID;
	private String responseGeneratedTime;
	private String quotationNumber;
	private String quotationStatus;
	private String premium;
	private String quotationExpiry;
	private String resultCode;
	private String resultMessage;
	private VehicleDetails vehicleDetails;
	/**
	 * CustomerDetails is the quataion package type, whose setFursanIdInCustomerDetails writes one
	 * alfursan_id into every policy holder.
	 */
	private CustomerDetails customerDetails;
	private PriceDetails priceDetails;
	private QuoteQuestionAnswer quoteQuestionAnswer;
	private ChannelDetails channelDetails;

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getSchemeCode() {
		return schemeCode;
	}

	public void setSchemeCode(String schemeCode) {
		this.schemeCode = schemeCode;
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

	public String getCalculatedInceptionDate() {
		return calculatedInceptionDate;
	}

	public void setCalculatedInceptionDate(String calculatedInceptionDate) {
		this.calculatedInceptionDate = calculatedInceptionDate;
	}

	public String getCalculatedExpiryDate() {
		return calculatedExpiryDate;
	}

	public void setCalculatedExpiryDate(String calculatedExpiryDate) {
		this.calculatedExpiryDate = calculatedExpiryDate;
	}

	/**
	 * Returns the expiry string typed as Object, so callers must cast it back to String before
	 * using string methods.
	 */
	public Object getQuotationExpiry() {
		return quotationExpiry;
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

	public VehicleDetails getVehicleDetails() {
		return vehicleDetails;
	}

	public void setVehicleDetails(VehicleDetails vehicleDetails) {
		this.vehicleDetails = vehicleDetails;
	}

	/**
	 * Uses the travel package's ChannelDetails type, not the ChannelDetails_ type used by
	 * UpdateQuotationRequest, so one object cannot be passed straight to the other.
	 */
	public ChannelDetails getChannelDetails()
	{
		return channelDetails;
	}

	public void setChannelDetails(ChannelDetails channelDetails)
	{
		this.channelDetails = channelDetails;
	}

	public CustomerDetails getCustomerDetails() {
		return customerDetails;
	}

	public void setCustomerDetails(CustomerDetails customerDetails) {
		this.customerDetails = customerDetails;
	}

	public PriceDetails getPriceDetails() {
		return priceDetails;
	}

	public void setPriceDetails(PriceDetails priceDetails) {
		this.priceDetails = priceDetails;
	}

	public QuoteQuestionAnswer getQuoteQuestionAnswer() {
		return quoteQuestionAnswer;
	}

	public void setQuoteQuestionAnswer(QuoteQuestionAnswer quoteQuestionAnswer) {
		this.quoteQuestionAnswer = quoteQuestionAnswer;
	}

	/**
	 * The result code and message are free text that nothing here checks, so callers decide
	 * success by comparing the code string.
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
	 * The tracking id and generation time are stored as received, without parsing or validation.
	 */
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
