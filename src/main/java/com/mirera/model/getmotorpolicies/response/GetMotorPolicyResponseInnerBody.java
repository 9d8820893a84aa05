/*
 * Maps the getMotorPolicyDetailsResponse element in the ns2 namespace; its return child is
 * optional, so getReturnBody yields null when it is absent.
 */
package com.mirera.model.getmotorpolicies.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

@Namespace(prefix = "ns2",reference = "http://203.0.113.10:8120/")
public class GetMotorPolicyResponseInnerBody
{
    @Element(name = "return",required = false)
    GetMotorPolicyReponseReturn returnBody;

    public GetMotorPolicyReponseReturn getReturnBody() {
        return returnBody;
    }
}
