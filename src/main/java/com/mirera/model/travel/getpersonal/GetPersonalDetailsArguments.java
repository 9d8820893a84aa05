/*
 * Adds three optional string elements, IDNO, dobGreg and dobHijri, to the inherited
 * document-description request arguments. Callers fill them only through setters, and when Simple
 * XML writes the request a field left null is omitted.
 */
package com.mirera.model.travel.getpersonal;

import com.mirera.model.travel.getdocument.GetDocumentDescriptionArguments;

import org.simpleframework.xml.Element;

public class GetPersonalDetailsArguments extends GetDocumentDescriptionArguments{

	@Element(name = "IDNO", required = false)
	private String IDNO;

	@Element(name = "dobGreg", required = false)
	private String dobGreg;

	@Element(name = "dobHijri", required = false)
	private String dobHijri;

	public void setIDNO(String IDNO)
	{
		this.IDNO = IDNO;
	}

	public void setDobGreg(String dobGreg)
	{
		this.dobGreg = dobGreg;
	}

	public void setDobHijri(String dobHijri)
	{
		this.dobHijri = dobHijri;
	}
}
