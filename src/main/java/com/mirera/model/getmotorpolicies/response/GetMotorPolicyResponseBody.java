/*
 * Maps the SOAP Body; its getMotorPolicyDetailsResponse child is required, so a body that lacks
 * it, or holds other children, fails to parse.
 */
package com.mirera.model.getmotorpolicies.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body")
public class GetMotorPolicyResponseBody
{
    @Element(name = "getMotorPolicyDetailsResponse")
    private GetMotorPolicyResponseInnerBody body;

    public GetMotorPolicyResponseInnerBody getResponse()
    {
        return body;
    }

}
