/*
 * Root of the basic-details reply mapping: the whole SOAP envelope is read here, and getBodyData
 * begins the getter chain down to the data.
 */
package com.mirera.model.dawae.eligible.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "soapenv")
@Root(name = "soapenv:Envelope")
public class DawaiGetBasicDetailsResponseEnvelope {
    
    /**
     * Required by default, so a reply without Body fails to read.
     */
    @Element(name = "Body")
    private DawaiGetBasicDetailsResponseBody body;
    
    public DawaiGetBasicDetailsResponseBody getBodyData(){
        return body;
    }
}
