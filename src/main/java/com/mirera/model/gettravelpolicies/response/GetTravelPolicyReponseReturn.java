/*
 * Maps the return element of the travel policy response to its data block and a status string.
 * Both are optional, and strict=false skips any other child elements.
 */
package com.mirera.model.gettravelpolicies.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "return", strict = false)
public class GetTravelPolicyReponseReturn {

    @Element(name = "data", required = false)
    private GetTravelPolicyResponseData data;

    @Element(name = "status", required = false)
    private String status;

    public GetTravelPolicyResponseData getData() {
        return data;
    }
}
