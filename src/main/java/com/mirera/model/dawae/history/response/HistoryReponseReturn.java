/*
 * The return element of the history response, with a status and the data payload. Only the data
 * has a getter.
 */
package com.mirera.model.dawae.history.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "return", strict = false)
public class HistoryReponseReturn {

	public HistoryResponseData getData() {
		return data;
	}

	@Element(name = "status", required = false)
	private String status;

	@Element(name = "data", required = false)
	private HistoryResponseData data;
}
