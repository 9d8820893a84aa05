/*
 * Maps the return element of the attachment response. Its optional data child, read through
 * getData, carries the result, and getData gives null when data is absent.
 */
package com.mirera.model.reimburse.apply.attachment.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "return", strict = false)
public class AttachmentReponseReturn {

    @Element(name = "status", required = false)
    private String status;
    @Element(name = "data", required = false)
    private AttachmentResponseData data;

    public AttachmentResponseData getData() {
        return data;
    }
}
