/*
 * Maps the data element of the statements reply, which carries a required result code, a required
 * description and the statement rows.
 */
package com.mirera.model.statements.response;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference="etawSSOADetailsResultDTO")
@Root(name="data",strict=false)
public class StatementsResponseData
{	
	@Element(name="resultCode")
	String resultCode;
	
	@Element(name="resultDescription")
	String resultDescription;
		

	/**
	 * With inline=true, the soaDetailsDTOList entries sit directly under data with no wrapping
	 * element, and each one becomes one AccountStatement in this list.
	 */
	@ElementList(inline=true,name="soaDetailsDTOList")
	private
	List<AccountStatement> statementList;


	public List<AccountStatement> getStatementList()
	{
		return statementList;
	}

	public String getResultCode()
	{
		return resultCode;
	}

	public String getResultDescription()
	{
		return resultDescription;
	}
	
	
}
