/*
 * Maps the return element of the draft reply, linking the inner body to the data payload;
 * strict=false skips unknown children.
 */
package com.mirera.model.dawae.draft.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "return",strict=false)
public class DawaiDraftReponseReturn {
	/**
	 * Null when data is absent, so check it before calling getData's getters.
	 */
	@Element(name = "data", required=false)
	private DawaiDraftResponseData data;

	@Element(name = "status", required=false)
	private String status;

	public DawaiDraftResponseData getData() {
		return data;
	}

}
