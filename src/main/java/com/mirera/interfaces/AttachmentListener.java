/*
 * Callback that reports a delete request for the attachment at a list position.
 */
package com.mirera.interfaces;

public interface  AttachmentListener {
    void onDeleteClicked(int position);
}
