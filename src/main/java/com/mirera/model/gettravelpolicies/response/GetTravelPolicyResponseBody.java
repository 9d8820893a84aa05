/*
 * Maps the SOAP Body of the travel policy response. Its getTravelPolicyDetailsResponse child is
 * required, so parsing fails when that element is absent.
 */
package com.mirera.model.gettravelpolicies.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body")
public class GetTravelPolicyResponseBody {

    @Element(name = "getTravelPolicyDetailsResponse")
    private GetTravelPolicyResponseInnerBody body;

    public GetTravelPolicyResponseInnerBody getResponse() {
        return body;
    }
}
