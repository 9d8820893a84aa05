/*
 * Top-level incoming SOAP envelope in the soapenv namespace. Its required Body element is parsed
 * into ResponseBody.
 */
package com.mirera.model.base.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "soapenv")
public class ResponseEnvelope {

    /**
     * Required, so an envelope without a Body element fails to deserialize.
     */
    @Element(name = "Body")
    private ResponseBody body;

    public ResponseBody getBodyData() {
        return body;
    }
}
