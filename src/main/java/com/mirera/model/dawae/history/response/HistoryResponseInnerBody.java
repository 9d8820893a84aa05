/*
 * Content of getDawaeHistoryResponse in the ns2 namespace. It carries an optional return element,
 * which stays null when absent.
 */
package com.mirera.model.dawae.history.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

@Namespace(prefix = "ns2", reference = "http://203.0.113.10:8120/")
public class HistoryResponseInnerBody {

	public HistoryReponseReturn getReturnBody() {
		return returnBody;
	}

	@Element(name = "return", required = false)
	HistoryReponseReturn returnBody;

}
