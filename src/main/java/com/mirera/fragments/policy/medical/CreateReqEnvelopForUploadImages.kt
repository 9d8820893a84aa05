package com.mirera.fragments.policy.medical

import android.util.Base64

import com.mirera.model.base.request.RequestEnvelopePostLogin
import com.mirera.model.dawae.Attachment
import com.mirera.model.reimburse.apply.attachment.request.AttachmentArguments
import com.mirera.model.reimburse.apply.attachment.request.AttachmentFunction

/**
 * Builds the attachDocuments request for one reimbursement image: the bytes in
 * attachment.attachmentInByteArray go Base64-encoded under request type "MEDREIM", as in
 * callImagesToUploadApi. The file name is made unique by time and a random number and ends with
 * "_" + fileType + ".jpg".
 */
fun CreateReqEnvelopForUploadImages(attachment: Attachment, fileType: String): RequestEnvelopePostLogin {
    val requestEnvelope = RequestEnvelopePostLogin()
    requestEnvelope.body.function = AttachmentFunction()
    val arguments = AttachmentArguments()
    arguments.setRequestType("MEDREIM")
    arguments.setFileName("" + System.currentTimeMillis() + (Math.random() * 101).toLong() + "_" + fileType + ".jpg")
    arguments.setFileBytes(Base64.encodeToString(attachment.attachmentInByteArray, Base64.DEFAULT))
    requestEnvelope.body.function.arguments = arguments
    return requestEnvelope
}
