/*
 * Second level of the medical-policy response, under the envelope; it wraps
 * getMedicalPolicyDetailsResponse.
 */
package com.mirera.model.getmedicalpolicies.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body")
public class GetMedicalPolicyResponseBody {


    /**
     * Required by default, so parsing fails if this element is missing.
     */
    @Element(name = "getMedicalPolicyDetailsResponse")
    private GetMedicalPolicyResponseInnerBody body;


    public GetMedicalPolicyResponseInnerBody getResponse() {
        return body;
    }



}
