/*
 * Root of the policy information SOAP response, bound to the soapenv namespace; parsing descends
 * from here through Body, the inner response, return and data to each Policy.
 */
package com.mirera.model.getpolicies.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(prefix = "soapenv", reference = "http://schemas.xmlsoap.org/soap/envelope/")
@Root(name = "soapenv:Envelope")
public class GetPolicyResponseEnvelope {
    @Element(name = "Body")
    private GetPolicyResponseBody body;


    public GetPolicyResponseBody getBodyData() {
        return body;
    }
}
