/*
 * Top of the diagnosis-details reply mapping: Simple XML reads the whole SOAP envelope into this
 * class, and getBodyData is the first step of the getter chain down to the data.
 */
package com.mirera.model.dawae.diagnosis.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "soapenv")
@Root(name = "soapenv:Envelope")
public class DawaiDiagnosisDetailsResponseEnvelope {
    
    /**
     * Required by default, so a reply with no Body element fails to read.
     */
    @Element(name = "Body")
    private DawaiDiagnosisDetailsResponseBody body;
    
    public DawaiDiagnosisDetailsResponseBody getBodyData(){
        return body;
    }
}
