/*
 * Shows the same satisfaction dialog layout pattern as ThankYouDialog, but also records the chosen
 * answer in satisfy and binds a reason field and option rows. Views and listeners are bound in the
 * overridden setContentView, so that method must run with a layout containing every referenced id
 * before any click arrives. Close, yes and submit start MainActivity, finish the activity and the
 * activities below it in the task that share its affinity, then dismiss. No and it's ok update the
 * icons, reveal the text panel and scroll down.
 */
package com.mirera.MotorInsurance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mirera.R;
import com.mirera.activity.prelogin.MainActivity;

public class ThankYouDialogRetrieve extends Dialog implements android.view.View.OnClickListener{

    private Activity mBaseActvity;
    private LinearLayout lnNo;
    private LinearLayout lnItsOk;
    private LinearLayout lnYes;
    private ImageView ivNo;
    private ImageView ivItsOk;
    private ImageView ivYes;
    private ImageView close;
    private EditText edtNoReason;
    private TextView  txtSubmit;
    private LinearLayout  layoutViewOption;
    private LinearLayout  lnPolicyWording;
    private LinearLayout  lnInsuranceBenefit;
    private LinearLayout  lnPolicyQuotation;
    private TextView  topText;
    private TextView  text3;
    private LinearLayout  layoutShowText;
    private ImageView  imgArrowBelow;
    private ImageView  imgArrowBelowOk;
    private ScrollView scr;
    /**
     * Starts empty, and each choice overwrites it with "no", "it's ok" or "yes".
     */
    private String satisfy="";

    /**
     * The theme is passed to Dialog, and the activity is kept for resources and navigation.
     */
    public ThankYouDialogRetrieve(Activity baseActvity, int theme) {
        super(baseActvity, theme);
        this.mBaseActvity = baseActvity;
    }

    @Override
    public void setContentView(int layoutResID){
        super.setContentView(layoutResID);

        // Each lookup needs the layout set by the super call above; without it every field would
        // be null.
        lnNo = (LinearLayout)findViewById(R.id.lnNo);
        lnItsOk = (LinearLayout)findViewById(R.id.lnItsOk);
        lnYes = (LinearLayout)findViewById(R.id.lnYes);
        ivNo = (ImageView) findViewById(R.id.ivNo);
        ivItsOk = (ImageView) findViewById(R.id.ivItsOk);
        ivYes = (ImageView) findViewById(R.id.ivYes);
        close = (ImageView) findViewById(R.id.close);
        edtNoReason = (EditText) findViewById(R.id.edtNoReason);
        txtSubmit = (TextView) findViewById(R.id.txtSubmit);
        layoutViewOption = (LinearLayout) findViewById(R.id.layoutViewOption);
        lnPolicyWording = (LinearLayout) findViewById(R.id.lnPolicyWording);
        lnInsuranceBenefit = (LinearLayout) findViewById(R.id.lnInsuranceBenefit);
        lnPolicyQuotation = (LinearLayout) findViewById(R.id.lnPolicyQuotation);
        layoutShowText = (LinearLayout) findViewById(R.id.layoutShowText);
        imgArrowBelow = (ImageView) findViewById(R.id.imgArrowBelow);
        imgArrowBelowOk = (ImageView) findViewById(R.id.imgArrowBelowOk);
        scr = (ScrollView) findViewById(R.id.scr);
        topText = (TextView) findViewById(R.id.topText);
        text3 = (TextView) findViewById(R.id.text3);




        lnItsOk.setOnClickListener(this);
        lnYes.setOnClickListener(this);
        lnNo.setOnClickListener(this);
        txtSubmit.setOnClickListener(this);
        close.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.close:

                Intent in = new Intent(mBaseActvity, MainActivity.class);
                mBaseActvity.startActivity(in);
                mBaseActvity.finishAffinity();
                dismiss();
                break;

            case R.id.lnNo:
                // The chosen icon turns grey and the others yellow, marking No as selected.
                ivNo.setImageDrawable(mBaseActvity.getResources().getDrawable(R.drawable.no_grey));
                ivYes.setImageDrawable(mBaseActvity.getResources().getDrawable(R.drawable.yes_yellow));
                ivItsOk.setImageDrawable(mBaseActvity.getResources().getDrawable(R.drawable.its_ok_yellow));
                satisfy ="no";
                imgArrowBelow.setVisibility(View.VISIBLE);
                layoutShowText.setVisibility(View.VISIBLE);
                                imgArrowBelowOk.setVisibility(View.GONE);
                                // Uses the ScrollView's bottom edge, measured in its parent's
                                // coordinates, as the y offset; ScrollView.scrollTo clamps that
                                // value to its own scroll range.
                                scr.scrollTo(0, scr.getBottom());
                                // Hides the top text and the third text line so the reason panel
                                // stands alone.
                                topText.setVisibility(View.GONE);
                text3.setVisibility(View.GONE);
                break;
            case R.id.lnItsOk:
                ivItsOk.setImageDrawable(mBaseActvity.getResources().getDrawable(R.drawable.its_ok_grey));
                ivYes.setImageDrawable(mBaseActvity.getResources().getDrawable(R.drawable.yes_yellow));
                ivNo.setImageDrawable(mBaseActvity.getResources().getDrawable(R.drawable.no_yellow));
                // The stored text includes the apostrophe exactly as written here.
                satisfy = "it's ok";
                imgArrowBelow.setVisibility(View.GONE);
                layoutShowText.setVisibility(View.VISIBLE);
                imgArrowBelowOk.setVisibility(View.VISIBLE);
                // The same scroll as the No branch, with the it's ok arrow shown instead of the No
                // arrow.
                scr.scrollTo(0, scr.getBottom());
                topText.setVisibility(View.GONE);
                text3.setVisibility(View.GONE);
                break;

            case R.id.lnYes:
                ivYes.setImageDrawable(mBaseActvity.getResources().getDrawable(R.drawable.yes_grey));
                ivNo.setImageDrawable(mBaseActvity.getResources().getDrawable(R.drawable.no_yellow));
                ivItsOk.setImageDrawable(mBaseActvity.getResources().getDrawable(R.drawable.its_ok_yellow));
                // The answer is recorded before the dialog leaves through MainActivity, the same
                // exit as close.
                satisfy ="yes";
                imgArrowBelow.setVisibility(View.GONE);
                layoutShowText.setVisibility(View.GONE);
                imgArrowBelowOk.setVisibility(View.GONE);
                // Yes shows the top text and the third line, the reverse of No and it's ok, right
                // before navigation away.
                topText.setVisibility(View.VISIBLE);
                text3.setVisibility(View.VISIBLE);

                Intent intent = new Intent(mBaseActvity, MainActivity.class);
                mBaseActvity.startActivity(intent);
                mBaseActvity.finishAffinity();
                dismiss();
                break;


            // Submit follows the same exit path as close, restarting at MainActivity.
            case R.id.txtSubmit:
                Intent intent2 = new Intent(mBaseActvity, MainActivity.class);
                mBaseActvity.startActivity(intent2);
                mBaseActvity.finishAffinity();
                dismiss();
                break;
        }

    }
}
