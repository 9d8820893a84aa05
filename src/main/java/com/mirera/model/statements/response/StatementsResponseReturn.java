/*
 * Maps the return element. Its optional status text is read but has no getter, while the required
 * data child is exposed by getData.
 */
package com.mirera.model.statements.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="return")
public class StatementsResponseReturn
{
	public StatementsResponseData getData()
	{
		return data;
	}

	@Element(required=false,name="status")
	private String status;

	@Element(name="data")
	private
	StatementsResponseData data;
}
