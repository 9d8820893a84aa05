/*
 * Maps the data element of an eligibility reply to a result code, a result description and an
 * optdentFlag value, ignoring unknown children.
 */
package com.mirera.model.reimburse.apply.eligible.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name = "data" , strict = false )
@NamespaceList({
    @Namespace(prefix = "xsi" , reference = "http://www.w3.org/2001/XMLSchema-instance" ),
})
public class EligibleReimburseResponseData {

	

	// Unlike the other two fields, resultCode lacks required=false, so a data element without
	// resultCode makes the whole parse fail.
	@Element(name = "resultCode")
	private String resultCode;

	@Element(name = "resultDescription" , required = false)
	private String resultDescription;

	// The XML name optdentFlag differs in case from the field name. Only the annotation name is
	// matched against the reply.
	@Element(name = "optdentFlag" , required = false)
	private String optDentFlag;

	
	public String getResultCode() {
		return resultCode;
	}


	public String getResultDescription() {
		return resultDescription;
	}

	public String getOptDentFlag() {
		return optDentFlag;
	}
	
	

	
	
}
