/*
 * Dismisses the PopUpDialog given at construction when the attached view is tapped.
 */
package com.mirera.medicalMalpractice.ui.activity.payment

import android.view.View
import com.mirera.dialogs.PopUpDialog

class ShowDialogOnClickListener(private val dialog: PopUpDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
