/*
 * Post-login SOAP request envelope. It is built like the pre-login one, but binds taw to a
 * different service namespace, so the same function element names reach the post-login service.
 */
package com.mirera.model.base.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * The taw reference here differs from the pre-login envelope's, which is the only difference
 * between the two request envelope classes.
 */
@NamespaceList({@Namespace(prefix = "soapenv",reference="http://schemas.xmlsoap.org/soap/envelope/"),
        @Namespace(prefix = "taw",reference="http://services.example/MobileApplication.v01.ws:MobileApplicationPost")})
@Root(name = "soapenv:Envelope")
public class RequestEnvelopePostLogin {

    @Element(name="soapenv:Body", required = false)
    private BaseRequestBody body;

    // A body always exists, so getBody never returns null on an envelope created this way.
    public RequestEnvelopePostLogin(){
        this.body = new BaseRequestBody();
    }

    public BaseRequestBody getBody() {
        return body;
    }


}
