/*
 * Starts the statements reply chain. The Envelope holds Body, Body holds getSOADetailsResponse,
 * that holds return, and return holds data with the statement rows, each step reached by one
 * getter.
 */
package com.mirera.model.statements.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference="http://schemas.xmlsoap.org/soap/envelope/",prefix="soapenv")
@Root(name="soapenv:Envelope")
public class StatementsResponseEnvelope
{

	@Element(name="Body")
	private
	StatementsResponseBody body;

	public StatementsResponseBody getBodyData() 
	{
		return body;
	}

	
	
}
