package com.mirera.model.travel.createPolicy;

import com.mirera.model.travel.product.GetProductDescriptionArguments;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class CreatePolicyDescriptionArguments extends GetProductDescriptionArguments{

	@Element(name = "branchCode", required = false)
	private String branchCode;

	/**
	 * inline=true writes each ChannelDetails as a sibling channel element with no wrapping list
	 * element; a null list writes nothing.
	 */
	@ElementList(inline=true, name="channel", required = false)
	private ArrayList<ChannelDetails> channelDetails;

	@Element(name = "consumerInitiatedTimeStamp", required = false)
	private String consumerInitiatedTimeStamp;

	@Element(name = "consumerTrackingId", required = false)
	private String consumerTrackingId;

	/**
	 * Amounts, dates and times are carried as plain strings, so no formatting or checking happens
	 * here.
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
	 * The XML name is uppercase IDNO; renaming the field does not change it.
	 */
	@Element(name = "IDNO", required = false)
	private String idNo;
}
