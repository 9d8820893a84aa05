package com.mirera.model.dawae;

import android.net.Uri;

/**
 * Not XML-mapped. fileBytes holds a Uri, not the bytes themselves.
 */
public class Attachment {

    private String groupKey;
    private Uri fileBytes;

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
}
