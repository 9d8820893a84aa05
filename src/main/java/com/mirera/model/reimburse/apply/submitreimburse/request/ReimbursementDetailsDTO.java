/*
 * Holds the details of a reimbursement claim, written as the etawS_ReimbursementDetailsDTO
 * element: amount, currency, bank code and IBAN, beneficiary, email and mobile, policy and card
 * codes, an outpatient value, a language code and an attachments block. Callers fill it through
 * setters only, since it has no getters. Every element is optional, so any field left null is left
 * out of the written XML.
 */
package com.mirera.model.reimburse.apply.submitreimburse.request;

import com.mirera.model.dawae.submitDawai.request.AttachmentDTO;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "etawS_ReimbursementDetailsDTO" , strict = false )
public class ReimbursementDetailsDTO {
	
	/**
	 * Every value is a String, amount included, so the caller does the numeric formatting before
	 * setting it.
	 */
	@Element(name = "amount" , required = false)
	String amount;
	
	@Element(name = "bankCode" , required = false)
	String bankCode;
	
	@Element(name = "beneficiaryName" , required = false)
	String beneficiaryName;
	
	@Element(name = "currency" , required = false)
	String currency;
	
	@Element(name = "email" , required = false)
	String email;
	
	@Element(name = "ibanNumber" , required = false)
	String ibanNumber;
	
	@Element(name = "mobileNumber" , required = false)
	String mobileNumber;
	
	@Element(name = "policyNo" , required = false)
	String policyNo;
	
	/**
	 * outPatient is plain text rather than a boolean, so the caller decides its exact value.
	 */
	@Element(name = "outPatient" , required = false)
	String outPatient;
	
	@Element(name = "langCode" , required = false)
	String langCode;

	@Element(name = "cardCode" , required = false)
	String cardCode;

	/**
	 * The AttachmentDTO type comes from the submitDawai request package and is written under the
	 * allAttachments element name.
	 */
	@Element(name = "allAttachments" , required = false)
	private AttachmentDTO attachmentDTO;	

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCardCode(String cardCode) {
		this.cardCode = cardCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}


	public void setBeneficiaryName(String beneficiaryName) {
		this.beneficiaryName = beneficiaryName;
	}


	public void setCurrency(String currency) {
		this.currency = currency;
	}


	public void setEmail(String email) {
		this.email = email;
	}


	public void setIbanNumber(String ibanNumber) {
		this.ibanNumber = ibanNumber;
	}


	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}


	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public void setOutPatient(String outPatient) {
		this.outPatient = outPatient;
	}
	
	public void setLangCode(String langCode) {
		this.langCode = langCode;
	}

	public void setAttachmentDTO(AttachmentDTO attachmentDTO) {
		this.attachmentDTO = attachmentDTO;
	}
	
	
	
	
}
