/*
 * Maps the SOAP Body of the approvals reply. Its getMedApprovalDetailsResponse child is required,
 * so a Body without it fails the read.
 */
package com.mirera.model.trackapprovals.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="soapenv:Body")
public class TrackApprovalsResponseBody {

	
	@Element(name="getMedApprovalDetailsResponse")
	private
	TrackApprovalsResponseInnerBody body;

	public TrackApprovalsResponseInnerBody getResponse() 
	{
		return body;
	}
	
	
}
