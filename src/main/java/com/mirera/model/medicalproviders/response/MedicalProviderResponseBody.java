/*
 * Maps the SOAP Body; its getMedicalProvidersResponse child is required, so parsing fails if it is
 * missing.
 */
package com.mirera.model.medicalproviders.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body")
public class MedicalProviderResponseBody {
    @Element(name = "getMedicalProvidersResponse")
    private MedicalProviderResponseInnerBody body;

    public MedicalProviderResponseInnerBody getResponse() {
        return body;
    }
}
