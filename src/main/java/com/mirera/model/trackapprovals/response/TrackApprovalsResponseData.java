/*
 * Maps the data element of the approvals reply, which carries a required result code, a required
 * description and the approval entries, and declares the xsi prefix for this element.
 */
package com.mirera.model.trackapprovals.response;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({
    @Namespace(reference="http://www.w3.org/2001/XMLSchema-instance", prefix="xsi"),
})
@Root(name="data",strict=false)
public class TrackApprovalsResponseData 
{
	@Element(name="resultCode")
	String resultCode;
	
	@Element(name="resultDescription")
	String resultDescription;
	
	// With inline=true, the medApprovalList elements sit directly under data with no wrapper.
	// Because of required=false, a reply with no entries leaves this list null, and getBranchList
	// then returns null.
	@ElementList(name="medApprovalList",required=false,inline=true)
    private
    ArrayList<TrackApprovals> branchesList; 


	public ArrayList<TrackApprovals> getBranchList()
	{
		return branchesList;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getResultDescription() {
		return resultDescription;
	}
	
	
}
