/*
 * Click listener that closes the given PopUpDialog when any view it is attached to is clicked.
 */
package com.mirera.medicalMalpractice.ui.activity.summary

import android.view.View
import com.mirera.dialogs.PopUpDialog

class ShowDialogClickListener(private var dialog: PopUpDialog):View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
