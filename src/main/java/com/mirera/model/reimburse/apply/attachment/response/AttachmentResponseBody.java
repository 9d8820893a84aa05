/*
 * SOAP body holder whose attachDocumentsResponse child is required, so a body without it fails to
 * deserialize.
 */
package com.mirera.model.reimburse.apply.attachment.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body")
public class AttachmentResponseBody {

    @Element(name = "attachDocumentsResponse")
    private AttachmentResponseInnerBody body;

    public AttachmentResponseInnerBody getResponse() {
        return body;
    }
}
