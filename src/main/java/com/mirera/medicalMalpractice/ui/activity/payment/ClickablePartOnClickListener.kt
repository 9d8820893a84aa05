/*
 * Closes the dialog given at construction when the attached view is tapped.
 */
package com.mirera.medicalMalpractice.ui.activity.payment

import android.app.Dialog
import android.view.View

class ClickablePartOnClickListener(private val otpDialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        otpDialog.dismiss()
    }
}
