/*
 * Sits at the top of the complaint-subject reply. Parsing starts at the soapenv Envelope and goes
 * down through Body to the inner response, then to return and data. Body is required, so a reply
 * without it fails to parse.
 */
package com.mirera.model.complaintsSubjectsId.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Envelope")
@Namespace(prefix = "soapenv", reference = "http://schemas.xmlsoap.org/soap/envelope/")
public class ComplaintsSubjectResponseEnvelope {
    @Element(name = "Body")
    private ComplaintsSubjectResponseBody body;

    public ComplaintsSubjectResponseEnvelope() {
    }

    public ComplaintsSubjectResponseBody getBodyData() {
        return body;
    }
}
