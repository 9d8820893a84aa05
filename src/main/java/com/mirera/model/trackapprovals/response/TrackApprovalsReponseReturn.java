/*
 * Maps the return element of the approvals reply. Both children are optional, and status is read
 * but has no getter, so only data is exposed.
 */
package com.mirera.model.trackapprovals.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="return",strict=false)
public class TrackApprovalsReponseReturn
{

	@Element(required=false,name="status")
	private String status;

	@Element(required=false,name="data")
	private
	TrackApprovalsResponseData data;
	
	public TrackApprovalsResponseData getData() 
	{
		return data;
	}
	
}
