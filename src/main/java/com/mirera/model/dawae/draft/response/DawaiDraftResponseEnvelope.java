/*
 * Root of the draft reply mapping: the whole SOAP envelope is read into this class, and
 * getBodyData starts the chain down to the draft data.
 */
package com.mirera.model.dawae.draft.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "soapenv")
@Root(name = "soapenv:Envelope")
public class DawaiDraftResponseEnvelope {
    
    /**
     * Required by default, so an envelope without Body fails to read.
     */
    @Element(name = "Body")
    private DawaiDraftResponseBody body;
    
    public DawaiDraftResponseBody getBodyData(){
        return body;
    }
}
