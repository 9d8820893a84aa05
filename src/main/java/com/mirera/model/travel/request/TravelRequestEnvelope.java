/*
 * Top-level SOAP request envelope that declares the soapenv, taw and dbp prefixes and eagerly
 * creates its header and body.
 */
package com.mirera.model.travel.request;

import com.mirera.model.base.SoapHeader;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({
@Namespace(prefix = "soapenv", reference = "http://schemas.xmlsoap.org/soap/envelope/"),
@Namespace(prefix="taw", reference="http://Alfa061.TAWN.COM/TawnTravelAPI.wsdl:TawnTravelAPI"),
@Namespace(prefix="dbp", reference="http://www.tawn.com/v01/DBPHeader")
})
@Root(name = "soapenv:Envelope")
public class TravelRequestEnvelope {
	
	@Element(name = "soapenv:Header", required=false)
	private SoapHeader aHeader = new SoapHeader();
	
	@Element(name = "soapenv:Body", required=false)
	private TravelRequestBody body = new TravelRequestBody();

	// Body is created with the envelope and has no setter, so this never returns null and callers
	// fill it in place.
	public TravelRequestBody getBody() {
		return body;
	}

}
