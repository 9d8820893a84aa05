/*
 * Holds one quote's number, status, endorsement type, expiry date and policy number as plain
 * Strings with getters and setters. Nothing is validated or parsed, so expiryDate keeps its source
 * text and a field that was never set reads as null.
 */
package com.mirera.MotorInsurance.moterApiModel.customerDetails;

public class QuoteListArray {
	
	private  String quoteNumber;
    private  String expiryDate;
    private  String quoteStatus;
    private  String quoteEndorsementType;
    /**
     * A separate String from PolicyListArray's policyNumber; nothing in these classes ties a quote
     * entry to a policy entry.
     */
    private  String policyNumber;
	public String getQuoteNumber() {
		return quoteNumber;
	}
	public void setQuoteNumber(String quoteNumber) {
		this.quoteNumber = quoteNumber;
	}
	public String getExpiryDate() {
		return expiryDate;
	}
	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}
	public String getQuoteStatus() {
		return quoteStatus;
	}
	public void setQuoteStatus(String quoteStatus) {
		this.quoteStatus = quoteStatus;
	}
	public String getQuoteEndorsementType() {
		return quoteEndorsementType;
	}
	public void setQuoteEndorsementType(String quoteEndorsementType) {
		this.quoteEndorsementType = quoteEndorsementType;
	}
	public String getPolicyNumber() {
		return policyNumber;
	}
	public void setPolicyNumber(String policyNumber) {
		this.policyNumber = policyNumber;
	}
    
    
    

}
