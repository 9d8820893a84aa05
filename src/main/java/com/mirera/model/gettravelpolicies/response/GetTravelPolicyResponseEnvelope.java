/*
 * Top-level type for parsing the travel policy SOAP response. It binds the soapenv prefix to the
 * SOAP envelope namespace and requires a Body element, which leads on to the details response,
 * then return, then data.
 */
package com.mirera.model.gettravelpolicies.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference="http://schemas.xmlsoap.org/soap/envelope/", prefix="soapenv")
@Root(name="soapenv:Envelope")
public class GetTravelPolicyResponseEnvelope {

    @Element(name = "Body")
    private GetTravelPolicyResponseBody body;

    public GetTravelPolicyResponseBody getBodyData() {
        return body;
    }
}
