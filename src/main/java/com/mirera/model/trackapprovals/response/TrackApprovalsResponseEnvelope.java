/*
 * Starts the approvals reply chain, which runs Envelope, Body, getMedApprovalDetailsResponse,
 * return and then data, each reached by one getter. A missing required element fails the read.
 */
package com.mirera.model.trackapprovals.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference="http://schemas.xmlsoap.org/soap/envelope/",prefix="soapenv")
@Root(name="soapenv:Envelope")
public class TrackApprovalsResponseEnvelope {
	
	@Element(name="Body")
	private
	TrackApprovalsResponseBody body;

	public TrackApprovalsResponseBody getBodyData() 
	{
		return body;
	}

}
