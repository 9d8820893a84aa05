/*
 * Models the return element of the medical-policy response: an optional status and the data block
 * that holds members and the result.
 */
package com.mirera.model.getmedicalpolicies.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "return", strict = false)
public class GetMedicalPolicyReponseReturn {

    @Element(name = "status", required = false)
    private String status;

    @Element(name = "data", required = false)
    private GetMedicalPolicyResponseData data;

    /**
     * Returns null when the optional data element is absent.
     */
    public GetMedicalPolicyResponseData getData() {
        return data;
    }
}
