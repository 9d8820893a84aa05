/*
 * Request arguments that extend GetProductDescriptionArguments with a policy number, a tracking id
 * and a timestamp. Callers set these through setters only. Simple XML writes each non-null value
 * as an element of the same name, and the timestamp is a plain string with no format check.
 */
package com.mirera.model.travel.getdocument;

import com.mirera.model.travel.product.GetProductDescriptionArguments;

import org.simpleframework.xml.Element;

public class GetDocumentDescriptionArguments extends GetProductDescriptionArguments{

	@Element(name = "policyNo", required = false)
	 private String policyNo;

	@Element(name = "consumerTrackingId", required = false)
	 private String consumerTrackingId;

	@Element(name = "consumerInitiatedTimeStamp", required = false)
	 private String consumerInitiatedTimeStamp;

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public void setConsumerTrackingId(String consumerTrackingId) {
		this.consumerTrackingId = consumerTrackingId;
	}

	public void setConsumerInitiatedTimeStamp(String consumerInitiatedTimeStamp) {
		this.consumerInitiatedTimeStamp = consumerInitiatedTimeStamp;
	}
}
