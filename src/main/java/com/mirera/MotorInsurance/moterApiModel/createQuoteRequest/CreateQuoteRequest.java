/*
 * Carries the inputs for creating a quotation as a mutable bean. Identifiers, scheme, endorsement
 * and policy references are strings, and four nested objects hold customer, channel, vehicle and
 * promotional details. Fields are filled through setters and read through getters with no
 * validation or defaults, so anything unset stays null. Several names, such as idNumber,
 * quotationNumber and productCode, also appear on CreateQuoteResponse, but nothing here copies
 * values between the two classes.
 */
package com.mirera.MotorInsurance.moterApiModel.createQuoteRequest;

import com.mirera.MotorInsurance.moterApiModel.customerDetails.CustomerInformation;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.PromotionalFactors;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDetails;
import com.mirera.MotorInsurance.motorApiCall.ChannelDetails_;

public class CreateQuoteRequest {

	private String idNumber;
	private String upgradeDetails;
	private String specialSchemeCode;
	/**
	 * The setter stores the given CustomerInformation reference. Calling
	 * setFursanIdInCustomerInformation on that same instance later therefore also changes what
	 * this request holds. That instance may be the one returned by
	 * GetCustomerDetailsResponse.getCustomerInformation.
	 */
	private CustomerInformation customerDetails;
	private String languageCode;
	/**
	 * The generation time is free text; no format is checked, so a malformed value passes through
	 * unchanged.
	 */
	private String requestGeneratedTime;
	private String endorsementCode;
	private ChannelDetails_ channelDetails;
	/**
	 * Nothing in this class requires a quotation number, and a null value is stored like any
	 * other.
	 */
	private String quotationNumber;
	private VehicleDetails vehicleDetails;
	private String demandRequestType;
	/**
	 * policyID, policyNum and endorsementPolicyNumber are independent strings; setting one neither
	 * updates nor checks the others.
	 */
	private String policyID;
	private String consumerTrackingID;
	private String endorsementPolicyNumber;
	/**
	 * The required inception date is also unchecked text, with no comparison against any other
	 * date field.
	 */
	private String requiredInceptionDate;
	private String policyNum;
	private String productCode;
	/**
	 * Field order has no effect on behaviour, since each accessor pair touches only its own field.
	 */
	private PromotionalFactors promotionalFactors;

	public PromotionalFactors getPromotionalFactors() {
		return promotionalFactors;
	}

	public void setPromotionalFactors(PromotionalFactors promotionalFactors) {
		this.promotionalFactors = promotionalFactors;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public ChannelDetails_ getChannelDetails() {
		return channelDetails;
	}

	public void setChannelDetails(ChannelDetails_ channelDetails) {
		this.channelDetails = channelDetails;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public String getUpgradeDetails() {
		return upgradeDetails;
	}

	public void setUpgradeDetails(String upgradeDetails) {
		this.upgradeDetails = upgradeDetails;
	}

	public String getSpecialSchemeCode() {
		return specialSchemeCode;
	}

	public void setSpecialSchemeCode(String specialSchemeCode) {
		this.specialSchemeCode = specialSchemeCode;
	}

	public CustomerInformation getCustomerDetails() {
		return customerDetails;
	}

	public void setCustomerDetails(CustomerInformation customerDetails) {
		this.customerDetails = customerDetails;
	}

	public String getLanguageCode() {
		return languageCode;
	}

	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}

	public String getRequestGeneratedTime() {
		return requestGeneratedTime;
	}

	public void setRequestGeneratedTime(String requestGeneratedTime) {
		this.requestGeneratedTime = requestGeneratedTime;
	}

	public String getEndorsementCode() {
		return endorsementCode;
	}

	public void setEndorsementCode(String endorsementCode) {
		this.endorsementCode = endorsementCode;
	}

	public String getQuotationNumber() {
		return quotationNumber;
	}

	public void setQuotationNumber(String quotationNumber) {
		this.quotationNumber = quotationNumber;
	}

	public VehicleDetails getVehicleDetails() {
		return vehicleDetails;
	}

	public void setVehicleDetails(VehicleDetails vehicleDetails) {
		this.vehicleDetails = vehicleDetails;
	}

	public String getDemandRequestType() {
		return demandRequestType;
	}

	public void setDemandRequestType(String demandRequestType) {
		this.demandRequestType = demandRequestType;
	}

	public String getPolicyID() {
		return policyID;
	}

	public void setPolicyID(String policyID) {
		this.policyID = policyID;
	}

	public String getConsumerTrackingID() {
		return consumerTrackingID;
	}

	public void setConsumerTrackingID(String consumerTrackingID) {
		this.consumerTrackingID = consumerTrackingID;
	}

	public String getEndorsementPolicyNumber() {
		return endorsementPolicyNumber;
	}

	public void setEndorsementPolicyNumber(String endorsementPolicyNumber) {
		this.endorsementPolicyNumber = endorsementPolicyNumber;
	}

	public String getRequiredInceptionDate() {
		return requiredInceptionDate;
	}

	public void setRequiredInceptionDate(String requiredInceptionDate) {
		this.requiredInceptionDate = requiredInceptionDate;
	}

	public String getPolicyNum() {
		return policyNum;
	}

	public void setPolicyNum(String policyNum) {
		this.policyNum = policyNum;
	}
}
