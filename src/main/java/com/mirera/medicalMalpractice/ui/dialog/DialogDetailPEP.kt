/*
 * Dialog that closes itself from its txtClose view; the listener is attached inside
 * setContentView, so it exists only once a layout with that id is set.
 */
package com.mirera.medicalMalpractice.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import com.mirera.R

class DialogDetailPEP(
    private val mBaseActvity: Activity,
    themeResId: Int,
) : Dialog(mBaseActvity, themeResId) {
    private var txtClose: TextView? = null

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        txtClose = findViewById(R.id.txtClose)


        txtClose?.setOnClickListener {
            dismiss()
        }
    }
}
