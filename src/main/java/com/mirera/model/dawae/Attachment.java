package com.mirera.model.dawae;

import android.net.Uri;

/**
 * Not XML-mapped. fileBytes holds a Uri, not the bytes themselves; attachmentInByteArray holds
 * the compressed image that is uploaded.
 */
public class Attachment {

    private String groupKey;
    private Uri fileBytes;
    private byte[] attachmentInByteArray;

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public Uri getFileBytes() {
        return fileBytes;
    }

    public void setFileBytes(Uri fileBytes) {
        this.fileBytes = fileBytes;
    }

    public byte[] getAttachmentInByteArray() {
        return attachmentInByteArray;
    }

    public void setAttachmentInByteArray(byte[] attachmentInByteArray) {
        this.attachmentInByteArray = attachmentInByteArray;
    }
}
