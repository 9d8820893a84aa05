/*
 * Serves as the entry type for parsing a submit reply. Callers reach the result code and request
 * reference through getBodyData, getResponse, getReturnBody and then getData.
 */
package com.mirera.model.dawae.submitDawai.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(prefix = "soapenv", reference = "http://schemas.xmlsoap.org/soap/envelope/")
@Root(name = "soapenv:Envelope")
public class DawaeResponseEnvelope {

    @Element(name = "Body")
    private DawaeResponseBody body;

    public DawaeResponseBody getBodyData() {
        return body;
    }
}
