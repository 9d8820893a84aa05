/*
 * Holds one approval entry that Simple XML reads from a medApprovalList element, with every mapped
 * field optional and kept as a raw string. The title and value fields have no XML mapping, and
 * callers set and read them apart from the XML read.
 */
package com.mirera.model.trackapprovals.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * With strict=false, unmapped child elements are skipped instead of failing the read.
 */
@Root(name="medApprovalList",strict=false)
public class TrackApprovals 
{
	
	@Element(required=false,name="t_RequestDate")
	private String t_RequestDate;
	
	@Element(required=false,name="d_Amount")
	private String d_Amount;
	
	@Element(required=false,name="s_ApprovalNo")
	private String s_ApprovalNo;
	
	@Element(required=false,name="s_CardNo")
	private String s_CardNo;
	
	@Element(required=false,name="s_MemberName")
	private String s_MemberName;
	
	
	@Element(required=false,name="s_PolicyNo")
	private String s_PolicyNo;
	
	@Element(required=false,name="s_Status")
	private String s_Status;
	
	@Element(required=false,name="s_ProviderName")
	private String s_ProviderName;
	
	@Element(required=false,name="s_Description")
	private String s_Description;
			
	@Element(required=false,name="t_ProcessedDate")
	private String t_ProcessedDate;
	
	/**
	 * These two fields have no annotation, so Simple XML's annotation-only mapping neither reads
	 * nor requires them in the XML.
	 */
	private String title;
	private String value;

	public void setTitle(String title) 
	{this.title = title;}
	public String getTitle() 
	{return title;}

	public void setValue(String value) 
	{this.value = value;}
	public String getValue() 
	{return value;}


	public String getT_RequestDate() {
		return t_RequestDate;
	}

	public String getD_Amount() {
		return d_Amount;
	}

	public String getS_ApprovalNo() {
		return s_ApprovalNo;
	}

	public String getS_CardNo() {
		return s_CardNo;
	}

	public String getS_MemberName() {
		return s_MemberName;
	}

	public String getS_PolicyNo() {
		return s_PolicyNo;
	}

	public String getS_Status() {
		return s_Status;
	}

	public String getS_ProviderName() {
		return s_ProviderName;
	}

	public String getS_Description() {
		return s_Description;
	}

	public String getT_ProcessedDate() {
		return t_ProcessedDate;
	}
	
	/**
	 * The only setter among the mapped fields, so the processed date can be overwritten after the
	 * read while the other mapped values cannot.
	 */
	public void setT_ProcessedDate(String t_ProcessedDate) 
	{
		this.t_ProcessedDate = t_ProcessedDate;
	}
	
	
	
}
