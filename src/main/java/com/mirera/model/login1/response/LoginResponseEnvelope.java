/*
 * Roots the parsed login reply at soapenv:Envelope; its Body child is required, so a reply lacking
 * one fails to read.
 */
package com.mirera.model.login1.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "soapenv")
@Root(name = "soapenv:Envelope")
public class LoginResponseEnvelope {
    @Element(name = "Body")
    private LoginResponseBody body;

    public LoginResponseBody getBodyData() {
        return body;
    }
}
