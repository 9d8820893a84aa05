/*
 * Pre-login SOAP request envelope. It binds the soapenv and taw prefixes that the body's element
 * names use, and always holds a ready body object for the caller to fill.
 */
package com.mirera.model.base.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({@Namespace(prefix = "soapenv",reference="http://schemas.xmlsoap.org/soap/envelope/"),
                @Namespace(prefix = "taw",reference="http://services.example/MobileApplication.v01.ws:MobileApplicationPreLogin")})
@Root(name = "soapenv:Envelope")
public class RequestEnvelope  {

    @Element(name="soapenv:Body", required = false)
    private BaseRequestBody body;

    // Creating the body here lets callers call getBody().setFunction(...) straight away without a
    // null check.
    public RequestEnvelope(){
        this.body = new BaseRequestBody();
    }

    public BaseRequestBody getBody() {
        return body;
    }


}
