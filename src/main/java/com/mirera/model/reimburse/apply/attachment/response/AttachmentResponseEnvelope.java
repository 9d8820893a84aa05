/*
 * Top of the attachment response. Envelope holds a required Body, which holds
 * attachDocumentsResponse, then return, then data with the result fields.
 */
package com.mirera.model.reimburse.apply.attachment.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(prefix = "soapenv", reference = "http://schemas.xmlsoap.org/soap/envelope/")
@Root(name = "soapenv:Envelope")
public class AttachmentResponseEnvelope {

    @Element(name = "Body")
    private AttachmentResponseBody body;

    public AttachmentResponseBody getBodyData() {
        return body;
    }
}
