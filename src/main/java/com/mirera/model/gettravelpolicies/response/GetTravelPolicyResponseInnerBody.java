/*
 * Wraps the getTravelPolicyDetailsResponse element under the ns2 namespace. Its return child is
 * optional, so getReturnBody yields null when the server sends none.
 */
package com.mirera.model.gettravelpolicies.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

@Namespace(reference="http://203.0.113.10:8120/", prefix="ns2")
public class GetTravelPolicyResponseInnerBody {

    @Element(name = "return", required = false)
    GetTravelPolicyReponseReturn returnBody;

    public GetTravelPolicyReponseReturn getReturnBody() {
        return returnBody;
    }
}
