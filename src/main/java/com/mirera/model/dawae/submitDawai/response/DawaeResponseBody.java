/*
 * Binds the SOAP body of a submit reply. Its required submitDawaiRequestResponse child is parsed
 * into the inner body.
 */
package com.mirera.model.dawae.submitDawai.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body")
public class DawaeResponseBody {

    @Element(name = "submitDawaiRequestResponse")
    private DawiSubmitResponseInnerBody body;

    public DawiSubmitResponseInnerBody getResponse() {
        return body;
    }
}
