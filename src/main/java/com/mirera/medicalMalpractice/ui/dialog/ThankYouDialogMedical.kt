/*
 * Collects a three-way satisfaction answer in a dialog and leads the user back to MainActivity.
 * setContentView binds every view and installs the click handlers, so nothing responds until a
 * layout with these ids is set. Tapping an answer row greys its own icon and resets the other two
 * to yellow, so after any tap exactly one icon is grey, and the answer is stored in satisfy. "No"
 * and "it's ok" open the reason field under their own arrow and hide the header. "Yes", close and
 * submit each start MainActivity, finish the host's task stack and dismiss.
 */
package com.mirera.medicalMalpractice.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mirera.R
import com.mirera.activity.prelogin.MainActivity

/**
 * mBaseActvity supplies the drawables and is the activity finished on navigation, so it should be
 * the activity that hosts this dialog.
 */
class ThankYouDialogMedical(private val mBaseActvity: Activity, theme: Int, name: String) :
    Dialog(mBaseActvity,theme) {
    private var policyName: String =name
    /**
     * Holds the last answer as "no", "yes" or "it's ok"; it stays empty until a row is tapped.
     */
    private var satisfy=""
    private var lnNo: LinearLayout? = null
    private var lnItsOk: LinearLayout? = null
    private var lnYes: LinearLayout? = null
    private var ivNo: ImageView? = null
    private var ivItsOk: ImageView? = null
    private var ivYes: ImageView? = null
    private var close: ImageView? = null
    private var layoutShowText: LinearLayout? = null
    private var edtNoReason: EditText? = null
    private var imgArrowBelow: ImageView? = null
    private var imgArrowBelowOk: ImageView? = null
    private var txtSubmit: TextView? = null
    private var scroll: ScrollView? = null
    private var layoutHeader: LinearLayout? = null

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        lnNo = findViewById(R.id.lnNo)
        lnItsOk = findViewById(R.id.lnItsOk)
        lnYes = findViewById(R.id.lnYes)

        ivNo = findViewById(R.id.ivNo)
        ivItsOk = findViewById(R.id.ivItsOk)
        ivYes = findViewById(R.id.ivYes)
        close = findViewById(R.id.close)
        edtNoReason = findViewById(R.id.edtNoReason)
        layoutShowText = findViewById(R.id.layoutShowText)
        imgArrowBelow = findViewById(R.id.imgArrowBelow)
        imgArrowBelowOk = findViewById(R.id.imgArrowBelowOk)
        txtSubmit = findViewById(R.id.txtSubmit)
        scroll = findViewById(R.id.scroll)
        layoutHeader = findViewById(R.id.layoutHeader)


        // Close leaves without any answer, in the same order used by the other exits: start
        // MainActivity, finishAffinity, then dismiss.
        close?.setOnClickListener {
             val intent = Intent(mBaseActvity, MainActivity::class.java)
             mBaseActvity.startActivity(intent)
             mBaseActvity. finishAffinity()
             dismiss()
        }

        lnNo?.setOnClickListener {
            ivNo?.setImageDrawable(ContextCompat.getDrawable(mBaseActvity, R.drawable.no_grey))
            ivYes?.setImageDrawable(ContextCompat.getDrawable(mBaseActvity, R.drawable.yes_yellow))
            ivItsOk?.setImageDrawable(ContextCompat.getDrawable(mBaseActvity, R.drawable.its_ok_yellow))
            satisfy = "no"
            // The two arrows are set opposite each other, so only the arrow under the answer that
            // opened the reason field is shown.
            imgArrowBelow?.visibility = View.VISIBLE
            layoutShowText?.visibility = View.VISIBLE
            imgArrowBelowOk?.visibility = View.GONE
            // Scrolls to the bottom so the newly shown reason field comes into view.
            scroll?.fullScroll(View.FOCUS_DOWN);
            layoutHeader?.visibility = View.GONE
        }

        // "Yes" needs no reason, so it hides the reason field and both arrows and shows the header
        // again before it exits.
        lnYes?.setOnClickListener {
            ivYes?.setImageDrawable(ContextCompat.getDrawable(mBaseActvity, R.drawable.yes_grey))
            ivNo?.setImageDrawable(ContextCompat.getDrawable(mBaseActvity, R.drawable.no_yellow))
            ivItsOk?.setImageDrawable(ContextCompat.getDrawable(mBaseActvity, R.drawable.its_ok_yellow))
            satisfy = "yes"
            imgArrowBelow?.visibility = View.GONE
            layoutShowText?.visibility = View.GONE
            imgArrowBelowOk?.visibility = View.GONE
            layoutHeader?.visibility = View.VISIBLE
            val intent = Intent(mBaseActvity, MainActivity::class.java)
            mBaseActvity.startActivity(intent)
            mBaseActvity.finishAffinity()
            dismiss()
        }

        // "It's ok" reuses the reason field that "no" opens, but shows its own arrow instead.
        lnItsOk?.setOnClickListener {
            ivItsOk?.setImageDrawable(ContextCompat.getDrawable(mBaseActvity, R.drawable.its_ok_grey))
            ivYes?.setImageDrawable(ContextCompat.getDrawable(mBaseActvity, R.drawable.yes_yellow))
            ivNo?.setImageDrawable(ContextCompat.getDrawable(mBaseActvity, R.drawable.no_yellow))
            satisfy = "it's ok"
            imgArrowBelow?.visibility = View.GONE
            layoutShowText?.visibility = View.VISIBLE
            imgArrowBelowOk?.visibility = View.VISIBLE
            scroll?.fullScroll(View.FOCUS_DOWN);
            layoutHeader?.visibility = View.GONE
        }

        // Submit navigates back just as close does, whether or not an answer was chosen.
        txtSubmit?.setOnClickListener {
            val intent = Intent(mBaseActvity, MainActivity::class.java)
            mBaseActvity.startActivity(intent)
            mBaseActvity.finishAffinity()
            dismiss()
        }
    }
}
