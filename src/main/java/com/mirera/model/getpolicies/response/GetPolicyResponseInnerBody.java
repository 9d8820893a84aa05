/*
 * Maps the getPolicyInformationResponse element in the ns2 namespace; its return child is
 * optional, so getReturnBody yields null when it is absent.
 */
package com.mirera.model.getpolicies.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

@Namespace(prefix = "ns2", reference = "http://203.0.113.10:8120/")
public class GetPolicyResponseInnerBody {
    @Element(name = "return", required = false)
    GetPolicyReponseReturn returnBody;

    public GetPolicyReponseReturn getReturnBody() {
        return returnBody;
    }
}
