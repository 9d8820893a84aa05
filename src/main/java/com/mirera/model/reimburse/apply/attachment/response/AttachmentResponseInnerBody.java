/*
 * Binds the attachDocumentsResponse content under the ns2 prefix. Its return child is optional, so
 * getReturnBody may give null.
 */
package com.mirera.model.reimburse.apply.attachment.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

@Namespace(reference = "http://203.0.113.1:8120/", prefix = "ns2")
public class AttachmentResponseInnerBody {

    @Element(name = "return", required = false)
    AttachmentReponseReturn returnBody;

    public AttachmentReponseReturn getReturnBody() {
        return returnBody;
    }
}
