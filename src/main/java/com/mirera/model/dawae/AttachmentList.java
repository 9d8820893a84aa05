/*
 * Describes one attachment entry for XML output: a document identifier, a file name and a file
 * reference. It has only setters, so values come in from callers and leave through serialization.
 * Every field is optional, so a null field is left out of the written attachmentList element.
 */
package com.mirera.model.dawae;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "attachmentList", strict = false)
public class AttachmentList {

    @Element(name = "docIdentifier", required = false)
    private String docIdentifier;

    @Element(name = "fileName", required = false)
    private String fileName;

    @Element(name = "fileReferrence", required = false)
    private String fileReferrence;

    public void setDocIdentifier(String docIdentifier) {
        this.docIdentifier = docIdentifier;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileReferrence(String fileReferrence) {
        this.fileReferrence = fileReferrence;
    }
}
