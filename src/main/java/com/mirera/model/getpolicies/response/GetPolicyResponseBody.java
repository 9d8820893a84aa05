/*
 * Maps the SOAP Body; its getPolicyInformationResponse child is required, so a body that lacks it,
 * or holds other children, fails to parse.
 */
package com.mirera.model.getpolicies.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body")
public class GetPolicyResponseBody {
    @Element(name = "getPolicyInformationResponse")
    private GetPolicyResponseInnerBody body;

    public GetPolicyResponseInnerBody getResponse() {
        return body;
    }

}
