/*
 * Maps the getSOADetailsResponse element and exposes its return child, which is optional and stays
 * null when absent.
 */
package com.mirera.model.statements.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="ns2:getSOADetailsResponse")
public class StatementsInnerBody
{

	@Element(required=false,name="return")
	StatementsResponseReturn returnBody;

	public StatementsResponseReturn getReturnBody() {
		return returnBody;
	}
	
}
