/*
 * Handles the result of the attachment upload that UploadImageToServerAction enqueues, and reports
 * it through that action's fragment. Every path closes the ProgressHUD first. A body whose data
 * has resultCode "0" goes to AttachmentUploadResponseHandler; other outcomes become failure
 * dialogs.
 */
package com.mirera.fragments.policy.medical

import com.mirera.R
import com.mirera.customviews.ProgressHUD
import com.mirera.model.reimburse.apply.attachment.response.AttachmentResponseEnvelope

import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class UploadAttachmentCallback constructor(private val action: UploadImageToServerAction) :
    Callback<AttachmentResponseEnvelope> {

    override fun onResponse(
        call: Call<AttachmentResponseEnvelope>, response: Response<AttachmentResponseEnvelope>
    ) {
        // Retrofit gives a null body for non-success statuses, and these fall to the unknown-error
        // dialog below.
        if (response.body() != null) {
            val data =
                response.body()!!.bodyData.response.returnBody.data
            ProgressHUD.dismisss(action.fragment.activity)
            // When the body exists but its data is null, the HUD is closed and no dialog is shown.
            if (data != null) {
                if (data.resultCode == "0") {
                    val c = CoroutineScope(Dispatchers.IO)
                    // AttachmentUploadResponseHandler runs on an IO thread in a newly created scope.
                    c.launch { AttachmentUploadResponseHandler(action.fragment, data).handle() }
                } else {
                    // Any result code other than "0", such as "1", shows the server's own
                    // resultDescription as the message.
                    action.fragment.showDialog(
                            data.resultDescription,
                            action.fragment.resources.getString(R.string.failure)
                    )
                }
            }
        } else {
            ProgressHUD.dismisss(action.fragment.activity)
            action.fragment.showDialog(
                    action.fragment.resources.getString(R.string.unkownError),
                    action.fragment.resources.getString(R.string.failure)
            )
        }
    }

    override fun onFailure(call: Call<AttachmentResponseEnvelope>, t: Throwable) {
        ProgressHUD.dismisss(action.fragment.activity)
        // A RuntimeException maps to the loading-error message and an IOException to the
        // internet-error message. Any other Throwable only closes the HUD. Both dialogs are
        // skipped when the fragment has no baseActivity.
        if (t is RuntimeException) {
            if (action.fragment.baseActivity != null) {
                action.fragment.showDialog(
                        action.fragment.resources.getString(R.string.error_loading),
                        action.fragment.resources.getString(R.string.failure)
                )
            }
        } else if (t is IOException) {
            if (action.fragment.baseActivity != null) {
                action.fragment.showDialog(
                        action.fragment.resources.getString(R.string.error_internet),
                        action.fragment.resources.getString(R.string.failure)
                )
            }
        }
    }
}
