/*
 * Root of the motor policy SOAP response, bound to the soapenv namespace; parsing starts here and
 * descends through Body, the inner response, return and data to the vehicle entries.
 */
package com.mirera.model.getmotorpolicies.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(prefix = "soapenv",reference = "http://schemas.xmlsoap.org/soap/envelope/")
@Root(name = "soapenv:Envelope")
public class GetMotorPolicyResponseEnvelope
{
    @Element(name = "Body")
    private GetMotorPolicyResponseBody body;


    public GetMotorPolicyResponseBody getBodyData()
    {
        return body;
    }
}
