/*
 * Top-level type for parsing the provider reply: Envelope holds Body, then the response, then
 * return, then data, then the providers.
 */
package com.mirera.model.medicalproviders.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Envelope")
@Namespace(prefix = "soapenv", reference = "http://schemas.xmlsoap.org/soap/envelope/")
public class MedicalProviderResponseEnvelope {
    @Element(name = "Body")
    private MedicalProviderResponseBody body;

    public MedicalProviderResponseBody getBodyData() {
        return body;
    }
}
