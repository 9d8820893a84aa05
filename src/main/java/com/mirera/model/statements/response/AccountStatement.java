/*
 * Holds one account statement row that Simple XML reads from a SOAP reply. Each field is filled
 * from the child element of the same name. The getters return the raw text unchanged, so dates and
 * amounts stay strings, and any parsing is left to callers.
 */
package com.mirera.model.statements.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * With strict=false, child elements not mapped here are skipped instead of failing the read.
 */
@Root(name="soaDetailsDTOList",strict=false)
public class AccountStatement
{
	/**
	 * Every element is optional, so a missing one leaves its field null.
	 */
	@Element(required=false,name="t_TrxDate")
	String t_TrxDate;
	
	@Element(required=false,name="d_balance")
	String d_balance;
	
	@Element(required=false,name="d_credit")
	String d_credit;
	
	@Element(required=false,name="d_debit")
	String d_debit;
	
	@Element(required=false,name="s_Description")
	String s_Description;
	
	@Element(required=false,name="s_TransNo")
	String s_TransNo;
	
	@Element(required=false,name="s_Type")
	String s_Type;
	
	@Element(required=false,name="t_DueDate")
	String t_DueDate;

	public String getT_TrxDate()
	{
		return t_TrxDate;
	}

	public String getD_balance() {
		return d_balance;
	}

	public String getD_credit() {
		return d_credit;
	}

	public String getD_debit() {
		return d_debit;
	}

	public String getS_Description() {
		return s_Description;
	}

	public String getS_TransNo() {
		return s_TransNo;
	}

	public String getS_Type() {
		return s_Type;
	}

	public String getT_DueDate() {
		return t_DueDate;
	}
}
