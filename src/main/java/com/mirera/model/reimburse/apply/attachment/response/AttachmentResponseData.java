/*
 * Leaf of the attachment response, holding resultCode, resultDescription and fileReferrence as
 * plain strings. Each is optional, so its getter returns null when the element is absent.
 */
package com.mirera.model.reimburse.apply.attachment.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Declares the xsi prefix for the XML Schema instance namespace on this data element.
 */
@NamespaceList({
        @Namespace(prefix = "xsi",
                reference = "http://www.w3.org/2001/XMLSchema-instance")
})
@Root(name = "data", strict = false)
public class AttachmentResponseData {

    @Element(name = "resultCode", required = false)
    private String resultCode;
    @Element(name = "resultDescription", required = false)
    private String resultDescription;

    @Element(name = "fileReferrence", required = false)
    private String fileReferrence;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDescription() {
        return resultDescription;
    }

    public String getFileReferrence() {
        return fileReferrence;
    }
}
