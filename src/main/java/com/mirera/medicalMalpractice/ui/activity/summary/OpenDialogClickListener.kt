/*
 * Click listener that dismisses the Dialog it was built with, whatever view was clicked.
 */
package com.mirera.medicalMalpractice.ui.activity.summary

import android.app.Dialog
import android.view.View

class OpenDialogClickListener(private  var dialog: Dialog):View.OnClickListener {

    override fun onClick(v: View?) {

        dialog.dismiss()
    }

}
