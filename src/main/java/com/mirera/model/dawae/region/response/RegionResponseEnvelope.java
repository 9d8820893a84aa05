/*
 * Serves as the entry type for parsing a region reply. Callers reach the region list through
 * getBodyData, getResponse, getReturnBody and then getData, and the last two may return null.
 */
package com.mirera.model.dawae.region.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(prefix = "soapenv", reference = "http://schemas.xmlsoap.org/soap/envelope/")
@Root(name = "soapenv:Envelope")
public class RegionResponseEnvelope {

    @Element(name = "Body")
    private RegionResponseBody body;

    public RegionResponseBody getBodyData() {
        return body;
    }
}
