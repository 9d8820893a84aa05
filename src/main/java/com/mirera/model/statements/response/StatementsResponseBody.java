/*
 * Maps the SOAP Body of the statements reply and holds its required getSOADetailsResponse child,
 * so a Body without that child fails the read.
 */
package com.mirera.model.statements.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="soapenv:Body")
public class StatementsResponseBody
{

	@Element(name="getSOADetailsResponse")
	private
	StatementsInnerBody body;

	public StatementsInnerBody getResponse() 
	{
		return body;
	}
	
}
