/*
 * Shows a dialog with a given title and message and a close button. Its views are looked up and
 * filled only when setContentView is called with a layout resource, so the caller must make that
 * call before showing it.
 */
package com.mirera.dialogs

import android.app.Dialog
import android.content.Context
import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView

import com.mirera.R

class GeneralMessageDialog(
    private val callingContext: Context,
    themeResId: Int,
    private val title: String,
    private val message: String
) :
    Dialog(callingContext, themeResId), View.OnClickListener {

    private var tvTitle: AppCompatTextView? = null
    private var tvMessage: AppCompatTextView? = null
    private var btnCancel: AppCompatButton? = null
    /**
     * The views must be found before they are filled; an id absent from the layout leaves its
     * field null, and that step is skipped.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        setupReferenceView()
        setTitleHeading()
        setMessageContent()
    }

    private fun setupReferenceView() {
        tvTitle = findViewById(R.id.tvTitle)
        tvMessage = findViewById(R.id.tvMessage)
        btnCancel = findViewById(R.id.btnClose)
        btnCancel?.setOnClickListener(this)
    }

    private fun setTitleHeading() {
        tvTitle?.apply {
            text = title
        }
    }

    private fun setMessageContent() {
        tvMessage?.apply {
            text = message
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnClose -> {
                dismiss()
            }
        }
    }

}
