/*
 * Maps the getMedApprovalDetailsResponse element under the ns2 prefix. Its return child is
 * optional, so getReturnBody returns null when it is absent.
 */
package com.mirera.model.trackapprovals.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

@Namespace(reference="http://203.0.113.10:8120/",prefix="ns2")
public class TrackApprovalsResponseInnerBody 
{
	
	@Element(required=false,name="return")
	TrackApprovalsReponseReturn returnBody;

	
	
	
	public TrackApprovalsReponseReturn getReturnBody() 
	{
		return returnBody;
	}


	
}
