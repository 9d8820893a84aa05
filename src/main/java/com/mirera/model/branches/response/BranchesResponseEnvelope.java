/*
 * Top-level type for deserializing the branch SOAP response; getters lead from envelope to body,
 * inner response, return, data and branch list.
 */
package com.mirera.model.branches.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "soapenv")
@Root(name="soapenv:Envelope")
public class BranchesResponseEnvelope {
    @Element(name = "Body")
    private BranchesResponseBody body;

    public BranchesResponseBody getBodyData() {
        return body;
    }
}
