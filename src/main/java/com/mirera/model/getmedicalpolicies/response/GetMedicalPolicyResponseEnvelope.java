/*
 * Top level of the medical-policy SOAP response, from which callers walk down to the data level.
 */
package com.mirera.model.getmedicalpolicies.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(prefix = "soapenv", reference = "http://schemas.xmlsoap.org/soap/envelope/")
@Root(name = "soapenv:Envelope")
public class GetMedicalPolicyResponseEnvelope {


    /**
     * The field name Body is matched here; it takes precedence over the body class's Root name.
     */
    @Element(name = "Body")
    private GetMedicalPolicyResponseBody body;



    public GetMedicalPolicyResponseBody getBodyData() {
        return body;
    }

}
