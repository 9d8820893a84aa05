/*
 * Holds the customer lookup result behind plain getter and setter pairs: a status code and
 * message, a buying-eligibility code, the ID number, and nested customer information, policy list
 * and quote list.
 */
package com.mirera.MotorInsurance.moterApiModel.customerDetails;

public class GetCustomerDetailsResponse {

	/**
	 * The status and eligibility codes are stored as given; no check here turns them into a
	 * decision, so callers must interpret them.
	 */
	private String customerStatusCode;
	private String customerStatusMessage;
	private String policyBuyingEligibilityCode;
	private String idNumber;
	/**
	 * The getter returns the stored CustomerInformation itself, so passing it into
	 * CreateQuoteRequest.setCustomerDetails shares one instance between both objects.
	 */
	private CustomerInformation customerInformation;
	private PolicyList policyList;
	private QuoteList quoteList;

	public String getCustomerStatusCode() {
		return customerStatusCode;
	}

	public void setCustomerStatusCode(String customerStatusCode) {
		this.customerStatusCode = customerStatusCode;
	}

	public String getCustomerStatusMessage() {
		return customerStatusMessage;
	}

	public void setCustomerStatusMessage(String customerStatusMessage) {
		this.customerStatusMessage = customerStatusMessage;
	}

	public String getPolicyBuyingEligibilityCode() {
		return policyBuyingEligibilityCode;
	}

	public void setPolicyBuyingEligibilityCode(String policyBuyingEligibilityCode) {
		this.policyBuyingEligibilityCode = policyBuyingEligibilityCode;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public CustomerInformation getCustomerInformation() {
		return customerInformation;
	}

	public void setCustomerInformation(CustomerInformation customerInformation) {
		this.customerInformation = customerInformation;
	}

	public PolicyList getPolicyList() {
		return policyList;
	}

	public void setPolicyList(PolicyList policyList) {
		this.policyList = policyList;
	}

	public QuoteList getQuoteList() {
		return quoteList;
	}

	public void setQuoteList(QuoteList quoteList) {
		this.quoteList = quoteList;
	}

}
