/*
 * Sends a prepared request envelope as an attachment upload. It shows a please-wait ProgressHUD,
 * builds the network interface from the application's Retrofit instance and enqueues the request.
 * Closing the HUD and handling the result are left to UploadAttachmentCallback.
 */
package com.mirera.fragments.policy.medical

import android.app.Application

import com.mirera.R
import com.mirera.MireraApplication
import com.mirera.customviews.ProgressHUD
import com.mirera.model.base.interfaces.NetworkRequestInterface
import com.mirera.model.base.request.RequestEnvelopePostLogin

import java.util.Objects

internal class UploadImageToServerAction constructor(
        val fragment: ApplyReimbursementFragment,
        val envelope: RequestEnvelopePostLogin
) {

    fun execute() {
        val resources = fragment.activity?.resources
        ProgressHUD.show(
                fragment.activity,
                resources?.getString(R.string.msg_please_wait),
                true,
                false,
                null
        )

        // Throws NullPointerException with this message when the fragment has no activity or
        // application, before any request is made.
        val mireraApp = Objects.requireNonNull<Application>(
                fragment.activity?.application,
                "null cannot be cast to non-null type com.mirera.MireraApplication"
        )
        val mireraApplication = mireraApp as MireraApplication
        val apiInterface = mireraApplication.retrofit.create(
                NetworkRequestInterface::class.java
        )
        // enqueue returns at once. The callback runs later and receives this action so it can
        // reach the fragment.
        apiInterface.uploadAttachmentPost(envelope)
                .enqueue(UploadAttachmentCallback(this))
    }
}
