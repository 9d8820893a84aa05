/*
 * Records one finished attachment upload on the fragment, then either submits the request or
 * starts the next upload. Uploads therefore run one at a time until the fragment's attachment list
 * reaches totalUploadCountRemaining.
 */
package com.mirera.fragments.policy.medical

import com.mirera.model.dawae.AttachmentList
import com.mirera.model.reimburse.apply.attachment.response.AttachmentResponseData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AttachmentUploadResponseHandler(private val fragment: ApplyReimbursementFragment, private val data: AttachmentResponseData) {
    suspend fun handle() {
        val string = data.fileReferrence
        // the file name is the second "_"-separated part of the file reference
        val list = string.split("_")
        val attachmentList = AttachmentList()
        attachmentList.setFileReferrence(data.fileReferrence)
        // Example: "a_b_c" gives the file name "b"; a reference without any "_" makes this index
        // throw.
        attachmentList.setFileName(list[1])
        attachmentList.setDocIdentifier("")
        fragment.attachmentListArrayList.add(attachmentList)
        fragment.removeEnvelopeAfterUpload()

        if (fragment.attachmentListArrayList.size >= fragment.totalUploadCountRemaining) {
            // Only the submission is switched to the main thread; the next upload starts on the
            // caller's context.
            withContext(Dispatchers.Main) { fragment.submitRequest() }
        } else {
            fragment.uploadImageToServer(fragment.attachmentListEnvelopeItems[0])
        }
    }
}
