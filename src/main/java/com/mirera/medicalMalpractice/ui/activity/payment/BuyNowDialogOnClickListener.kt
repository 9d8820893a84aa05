/*
 * Handles a tap that records the answer "no" on MedicalPaymentActivity. It greys ivNo, shows ivYes
 * and ivItsOk in yellow, shows the arrow and the text block, and hides the ok arrow. It then
 * scrolls to the bottom and hides the two header texts. The listener holds no state of its own, so
 * every view it changes is passed in by the caller.
 */
package com.mirera.medicalMalpractice.ui.activity.payment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mirera.R

class BuyNowDialogOnClickListener(
    private val activity: MedicalPaymentActivity,
    private val ivNo: ImageView,
    private val ivYes: ImageView,
    private val ivItsOk: ImageView,
    private val imgArrowBelow: ImageView,
    private val layoutShowText: LinearLayout,
    private val imgArrowBelowOk: ImageView,
    private val scroll: ScrollView,
    private val topText: TextView,
    private val text2: TextView,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        ivNo.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.no_grey))
        ivYes.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.yes_yellow))
        ivItsOk.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.its_ok_yellow))

        // The answer is stored on the activity rather than in this listener, so the activity's
        // other code can read it.
        activity.satisfy = "no"
        imgArrowBelow.visibility = View.VISIBLE
        layoutShowText.visibility = View.VISIBLE
        imgArrowBelowOk.visibility = View.GONE

        // Scrolling to the bottom is meant to bring the text block shown above into view.
        scroll.fullScroll(ScrollView.FOCUS_DOWN)
        topText.visibility = View.GONE
        text2.visibility = View.GONE
    }

}
