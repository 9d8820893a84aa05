/*
 * Top-level type for parsing the login SOAP response. It binds soapenv to the SOAP envelope
 * namespace and requires a Body element holding the login payload.
 */
package com.mirera.model.login.response;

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
