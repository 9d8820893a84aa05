/*
 * Top level of the claims SOAP response; callers start here and walk down through the body, inner
 * body, return and data levels.
 */
package com.mirera.model.getallclaims.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(prefix = "soapenv", reference = "http://schemas.xmlsoap.org/soap/envelope/")
@Root(name = "soapenv:Envelope")
public class GetAllClaimsDetailsResponseEnvelope {


    /**
     * The name given here, Body, is what gets matched; for this field it takes precedence over the
     * Root name declared on the body class.
     */
    @Element(name = "Body")
    private GetAllClaimsDetailsResponseBody body;



    public GetAllClaimsDetailsResponseBody getBodyData() {
        return body;
    }

}
