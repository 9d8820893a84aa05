/*
 * Simple XML model for a channel element that is only written to. Seven optional string fields are
 * filled through setters and serialize as child elements of the same names, and no getters are
 * declared.
 */
package com.mirera.model.travel.createPolicy;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict=false lets reading skip unmapped child elements. Each field is required=false, so a null
 * field is left out when written and an absent element leaves the field null when read.
 */
@Root(name="channel", strict=false)
public class ChannelDetails {
	
	@Element(name= "branchCode",required=false)
	private String branchCode;
	
	@Element(name= "subBranchCode",required=false)
	private String subBranchCode;

	@Element(name= "salesUserName",required=false)
	private String salesUserName;
	
	@Element(name= "consumerApplicationReference",required=false)
	private String consumerApplicationReference;
	
	@Element(name= "username",required=false)
	private String username;
	
	@Element(name= "sourcecode",required=false)
	private String sourcecode;
	
	
	@Element(name= "channelCode",required=false)
	private String channelCode;

	
	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}



	public void setSubBranchCode(String subBranchCode) {
		this.subBranchCode = subBranchCode;
	}



	public void setSalesUserName(String salesUserName) {
		this.salesUserName = salesUserName;
	}



	public void setConsumerApplicationReference(String consumerApplicationReference) {
		this.consumerApplicationReference = consumerApplicationReference;
	}



	public void setUsername(String username) {
		this.username = username;
	}



	public void setSourcecode(String sourcecode) {
		this.sourcecode = sourcecode;
	}



	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}



	

}
