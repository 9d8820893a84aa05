/*
 * Shows a fixed confirmation dialog. Once a layout is set, it fills four text views from string
 * resources, with a bold black value appended to three of them. It also wires a close control that
 * reopens MainActivity and ends the host's activity stack. All view lookups happen in
 * setContentView, so the views and the handler exist only after a layout with these ids is set.
 */
package com.mirera.medicalMalpractice.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.mirera.R
import com.mirera.activity.prelogin.MainActivity

class SadadDialogSuccess(private val mBaseActvity: Activity, theme: Int) :
    Dialog(mBaseActvity,theme) {
    private val policyName: String =""
    private var txtClose: TextView? = null
    private var text1: TextView? = null
    private var text2: TextView? = null
    private var text3: TextView? = null
    private var text4: TextView? = null

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)

        text1 = findViewById(R.id.text1)
        text2 = findViewById(R.id.text2)
        text3 = findViewById(R.id.text3)
        text4 = findViewById(R.id.text4)
        txtClose = findViewById(R.id.txtClose)
        text1?.setText(mBaseActvity.resources.getString(R.string.text_11_sadad))
        // Each line is the resource text plus a bold value in a font tag; FROM_HTML_MODE_LEGACY
        // turns the tags into spans, so the value shows bold in black.
        text2?.setText(HtmlCompat.fromHtml(mBaseActvity.resources.getString(R.string.text_2_sadad)+"<font color='#000000'><b>"+" 80072128</b></font> ",HtmlCompat.FROM_HTML_MODE_LEGACY))
        text3?.setText(HtmlCompat.fromHtml(mBaseActvity.resources.getString(R.string.text_3_sadad)+"<font color='#000000'><b>"+" 11519494</b></font> ",HtmlCompat.FROM_HTML_MODE_LEGACY))
        text4?.setText(HtmlCompat.fromHtml(mBaseActvity.resources.getString(R.string.text_4_sadad)+"<font color='#000000'><b>"+" 393.75</b></font> ",HtmlCompat.FROM_HTML_MODE_LEGACY))


        // MainActivity is launched from the host before finishAffinity closes the host and the
        // activities below it in its task, and only then is the dialog dismissed.
        txtClose?.setOnClickListener {
             val intent = Intent(mBaseActvity, MainActivity::class.java)
             mBaseActvity.startActivity(intent)
             mBaseActvity. finishAffinity()
             dismiss()
        }
    }
}
