/*
 * Maps the getCurrencyDetailsResponse element, bound to the ns2 namespace, and exposes its
 * optional return child, which stays null when absent.
 */
package com.mirera.model.reimburse.apply.currency.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

@Namespace(prefix = "ns2" , reference = "http://203.0.113.10:8120/" )
public class CurrencyReimburseResponseInnerBody {

	@Element(name = "return" , required = false )
	CurrencyReimburseReponseReturn returnBody;

	public CurrencyReimburseReponseReturn getReturnBody() {
		return returnBody;
	}
	
}
