/*
 * Attachment upload arguments that extend the login arguments with optional fileName, requestType
 * and fileBytes elements. fileBytes is a String, so the caller must turn the file content into
 * text before calling setFileBytes.
 */
package com.mirera.model.reimburse.apply.attachment.request;

import com.mirera.model.login.request.LoginArguments;

import org.simpleframework.xml.Element;

public class AttachmentArguments extends LoginArguments {

    @Element(name = "fileName", required = false)
    String fileName;
    @Element(name = "requestType", required = false)
    String requestType;
    @Element(name = "fileBytes", required = false)
    String fileBytes;

    public void setFileBytes(String fileBytes) {
        this.fileBytes = fileBytes;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }
}
