/*
 * Maps the data element of a currency reply to a resMap of key-value entries, a result code and a
 * result description. Every child is optional, so a getter returns null when its element is
 * missing from the reply.
 */
package com.mirera.model.reimburse.apply.currency.response;

import com.mirera.model.reimburse.apply.description.response.Entry;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name = "data" , strict = false )
@NamespaceList({
    @Namespace(prefix = "xsi" , reference = "http://www.w3.org/2001/XMLSchema-instance" ),
})
public class CurrencyReimburseResponseData {

	// Uses the Entry type from the description response package, so both kinds of reply read
	// resMap through the same class.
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
