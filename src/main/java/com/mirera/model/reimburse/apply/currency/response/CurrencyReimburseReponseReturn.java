/*
 * Maps the return element of the currency reply to a data child and a status string. Both are
 * optional, and because strict is false, unknown child elements are skipped instead of failing the
 * parse.
 */
package com.mirera.model.reimburse.apply.currency.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "return" , strict = false)
public class CurrencyReimburseReponseReturn {

	@Element(name = "data" , required = false)
	private CurrencyReimburseResponseData data;
	
	@Element(name = "status" , required = false)
	private String status;

	public CurrencyReimburseResponseData getData() {
		return data;
	}

}
