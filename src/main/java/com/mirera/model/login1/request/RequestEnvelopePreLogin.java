/*
 * Roots the outgoing login request as soapenv:Envelope and declares the soapenv and taw prefixes
 * that nested element names use. Callers build the arguments, function and body innermost first,
 * then hand the body to this envelope for serialization.
 */
package com.mirera.model.login1.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({
        @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "soapenv"),
        @Namespace(reference = "http://services.example/MobileApplication.v01.ws:MobileApplicationPreLogin", prefix = "taw")
}
)
@Root(name = "soapenv:Envelope")
public class RequestEnvelopePreLogin {
    @Element(name = "soapenv:Body", required = false)
    public RequestBodyLogin body;

    public RequestEnvelopePreLogin(RequestBodyLogin body) {
        this.body = body;
    }

    public RequestBodyLogin getBody() {
        return body;
    }

    public void setBody(RequestBodyLogin body) {
        this.body = body;
    }
}
