/*
 * Maps a return element to a status and a data payload; because strict is off, unexpected children
 * are skipped, and only data has a getter.
 */
package com.mirera.model.getmotorpolicies.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "return",strict = false)
public class GetMotorPolicyReponseReturn {
    @Element(name = "status",required = false)
    private String status;

    @Element(name = "data",required = false)
    private GetMotorPolicyResponseData data;

    public GetMotorPolicyResponseData getData() {
        return data;
    }
}
