/*
 * Request arguments that extend GetProductDescriptionArguments with payment, tracking, policy,
 * quotation, source and channel values. Callers set these through setters, and Simple XML writes
 * each non-null field as a child element. No getters are declared, so the values leave this object
 * only through serialization. Every field is required=false, so an unset field is simply omitted
 * from the output.
 */
package com.mirera.model.travel.createPolicy;

import com.mirera.model.travel.product.GetProductDescriptionArguments;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class CreatePolicyDescriptionArguments extends GetProductDescriptionArguments{

	@Element(name = "branchCode", required = false)
	private String branchCode;

	/**
	 * inline=true writes each ChannelDetails as its own channel element directly inside the
	 * parent, with no wrapping list element.
	 */
	@ElementList(inline=true, name="channel", required = false)
	private ArrayList<ChannelDetails> channelDetails;

	@Element(name = "consumerInitiatedTimeStamp", required = false)
	private String consumerInitiatedTimeStamp;

	@Element(name = "consumerTrackingId", required = false)
	private String consumerTrackingId;

	/**
	 * Payment values are plain strings, so no amount, date or time format is checked here and each
	 * is written exactly as given.
	 */
	@Element(name = "paymentAmount", required = false)
	private String paymentAmount;

	@Element(name = "paymentDate", required = false)
	private String paymentDate;

	@Element(name = "paymentMethod", required = false)
	private String paymentMethod;

	@Element(name = "paymentReferenceNumber", required = false)
	private String paymentReferenceNumber;

	@Element(name = "paymentTime", required = false)
	private String paymentTime;
	
	@Element(name = "policyNumber", required = false)
	private String policyNumber;

	@Element(name = "quotationNumber", required = false)
	private String quotationNumber;

	@Element(name = "sourceCode", required = false)
	private String sourceCode;
	
	/**
	 * The field idNo maps to the element name IDNO, so renaming the field leaves the XML
	 * unchanged.
	 */
	@Element(name = "IDNO", required = false)
	private String idNo;

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setChannelDetails(ArrayList<ChannelDetails> channelDetails) {
		this.channelDetails = channelDetails;
	}

	public void setConsumerInitiatedTimeStamp(String consumerInitiatedTimeStamp) {
		this.consumerInitiatedTimeStamp = consumerInitiatedTimeStamp;
	}

	public void setConsumerTrackingId(String consumerTrackingId) {
		this.consumerTrackingId = consumerTrackingId;
	}

	public void setPaymentAmount(String paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	public void setPaymentDate(String paymentDate) {
		this.paymentDate = paymentDate;
	}

	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public void setPaymentReferenceNumber(String paymentReferenceNumber) {
		this.paymentReferenceNumber = paymentReferenceNumber;
	}

	public void setPaymentTime(String paymentTime) {
		this.paymentTime = paymentTime;
	}

	public void setPolicyNumber(String policyNumber) {
		this.policyNumber = policyNumber;
	}

	public void setQuotationNumber(String quotationNumber) {
		this.quotationNumber = quotationNumber;
	}

	public void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}
}
