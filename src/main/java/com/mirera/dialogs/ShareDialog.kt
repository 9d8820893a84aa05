/*
 * Asks whether to share the current card or all cards, reports the choice as a number to the
 * listener, and closes. The buttons are wired only inside setContentView with a layout resource,
 * and that layout must hold all three ids for the non-null fields to be assigned.
 */
package com.mirera.dialogs

import android.app.Dialog
import android.content.Context
import android.view.View

import androidx.appcompat.widget.AppCompatButton

import com.mirera.R
import com.mirera.interfaces.ShareListener

class ShareDialog(context: Context, themeResId: Int) : Dialog(context, themeResId),
    View.OnClickListener {

    private lateinit var btnCurrentCard: AppCompatButton
    private lateinit var btnAllCard: AppCompatButton
    private lateinit var btnClose: AppCompatButton

    var shareListener : ShareListener? = null

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        btnCurrentCard = findViewById(R.id.btnCurrentCard)
        btnAllCard = findViewById(R.id.btnAllCard)
        btnClose = findViewById(R.id.btnClose)

        btnCurrentCard.setOnClickListener(this)
        btnAllCard.setOnClickListener(this)
        btnClose.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {

            R.id.btnClose -> {
                dismiss()
            }

            // Code 1 means the current card and code 2 means all cards; with no listener set, both
            // buttons only close the dialog.
            R.id.btnCurrentCard -> {
                shareListener?.onShare(1)
                dismiss()
            }
            R.id.btnAllCard -> {
                shareListener?.onShare(2)
                dismiss()
            }
        }
    }

}
