/*
 * Sits at the top of the description reply. Parsing starts at the soapenv Envelope and goes down
 * through Body, the inner response and return to data. Body is required, so a reply without it
 * fails to parse.
 */
package com.mirera.model.dawae.description.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Envelope")
@Namespace(prefix = "soapenv", reference = "http://schemas.xmlsoap.org/soap/envelope/")
public class DescriptionDawaeResponseEnvelope {
    @Element(name = "Body")
    private DescriptionDawaeResponseBody body;

    public DescriptionDawaeResponseEnvelope() {
    }

    public DescriptionDawaeResponseBody getBodyData() {
        return body;
    }
}
