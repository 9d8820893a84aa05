/*
 * Request arguments for the approvals lookup, written as XML by Simple XML. The class adds its own
 * optional elements to those inherited from LoginArguments, and callers fill only the filters they
 * need through the setters, since there are no getters.
 */
package com.mirera.model.trackapprovals.request;

import com.mirera.model.login.request.LoginArguments;

import org.simpleframework.xml.Element;

public class TrackApprovalsArguments extends LoginArguments
{
	/**
	 * Each element is optional, so a field left null is left out of the written XML rather than
	 * sent empty. Element names match the field names exactly.
	 */
	@Element(required = false,name="idNumber")String idNumber;
	@Element(required = false,name="dateFrom")String dateFrom;
	@Element(required = false,name="dateTo")String dateTo;
	@Element(required = false,name="fax")String fax;
	@Element(required = false,name="policyNumber")String policyNumber;
	@Element(required = false,name="providerNumber")String providerNumber;
	@Element(required = false,name="cardCode")String cardCode;
	@Element(required = false,name="customerId")String customerId;
	@Element(required = false,name="medicalCustomerId")String medicalCustomerId;
	@Element(required = false,name="medicalPolicyNumber")String medicalPolicyNumber;
	
	/**
	 * Each setter stores its value as given, with no checks, so dates and numbers go out in
	 * whatever format the caller passes.
	 */
	public void setFax(String fax) 
	{
		this.fax = fax;
	}
	
	
	public void setProviderNumber(String providerNumber) 
	{
		this.providerNumber = providerNumber;
	}
	public void setPolicyNumber(String policyNumber) 
	{
		this.policyNumber = policyNumber;
	}
	public void setCardCode(String cardCode) 
	{
		this.cardCode = cardCode;
	}
	public void setCustomerId(String customerId) 
	{
		this.customerId = customerId;
	}
	public void setDateFrom(String dateFrom) 
	{
		this.dateFrom = dateFrom;
	}
	public void setDateTo(String dateTo) 
	{
		this.dateTo = dateTo;
	}
	public void setIdNumber(String idNumber) 
	{
		this.idNumber = idNumber;
	}
	public void setMedicalCustomerId(String medicalCustomerId) 
	{
		this.medicalCustomerId = medicalCustomerId;
	}
	public void setMedicalPolicyNumber(String medicalPolicyNumber) 
	{
		this.medicalPolicyNumber = medicalPolicyNumber;
	}
	
}
