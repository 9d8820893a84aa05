/*
 * Maps the data element of a description reply to a resMap of entries, a result code and a result
 * description. All three are optional, so a getter returns null whenever its element is missing.
 */
package com.mirera.model.reimburse.apply.description.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name = "data" , strict = false )
@NamespaceList({
    @Namespace(prefix = "xsi" , reference = "http://www.w3.org/2001/XMLSchema-instance" ),
})
public class DescriptionReimburseResponseData {

	// Entry is declared in this package, and the currency data class also reads resMap through it.
	@Element(name = "resMap" , required = false)
	private Entry entry;
	
	@Element(name = "resultCode" , required = false)
	private String resultCode;
	
	@Element(name = "resultDescription" , required = false)
	private String resultDescription;

	public Entry getEntry() {
		return entry;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getResultDescription() {
		return resultDescription;
	}
	
	
	
}
