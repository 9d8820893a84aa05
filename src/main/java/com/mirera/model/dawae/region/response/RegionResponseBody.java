/*
 * Binds the SOAP body of a region reply. Its getRegionResponse child is required, so a body
 * without it fails to parse.
 */
package com.mirera.model.dawae.region.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body")
public class RegionResponseBody {

    @Element(name = "getRegionResponse")
    private RegionResponseInnerBody body;

    public RegionResponseInnerBody getResponse() {
        return body;
    }
}
