/*
 * Carries the basic-details payload: a result code, an optional description and an optional
 * periods map. Code reaches it from the envelope through getBodyData, getResponse, getReturnBody
 * and getData.
 */
package com.mirera.model.dawae.eligible.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({
    @Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "xsi")
})
@Root(name = "data", strict=false)
public class DawaiGetBasicDetailsResponseData {
	// Required, so a data element without resultCode fails the whole read.
	@Element(name = "resultCode", required = true)
	private String resultCode;
	
	@Element(name = "resultDescription", required=false)
	private String resultDescription;
	
	// The periods element is held in a field named entry, and getEntry returns null when periods
	// is absent.
	@Element(name = "periods", required = false)
	private DawaiBasicDetails entry;

	public String getResultCode() {
		return resultCode;
	}

	public String getResultDescription() {
		return resultDescription;
	}

	public DawaiBasicDetails getEntry() {
		return entry;
	}
}
