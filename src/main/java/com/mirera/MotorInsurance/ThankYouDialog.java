/*
 * Shows a satisfaction dialog with yes, it's ok and no choices, plus submit and close buttons.
 * Widgets are looked up and listeners attached inside the overridden setContentView, so that
 * method must be called with a layout holding every one of these ids before the dialog is used; a
 * missing id leaves a null field and setting its listener throws. Close, yes and submit all start
 * MainActivity, finish the activity together with the activities below it in the task that share
 * its affinity, and then dismiss. No and it's ok only swap icons and reveal the text panel.
 */
package com.mirera.MotorInsurance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mirera.R;
import com.mirera.activity.prelogin.MainActivity;

public class ThankYouDialog extends Dialog implements android.view.View.OnClickListener{

    private Activity mBaseActvity;
    private LinearLayout lnNo;
    private LinearLayout lnItsOk;
    private LinearLayout lnYes;
    private ImageView ivNo;
    private ImageView ivItsOk;
    private ImageView ivYes;
    private ImageView close;
    private ImageView imgArrowBelow;
    private TextView txtSubmit;
    private LinearLayout layoutShowText;
    private LinearLayout layoutHeader;
    private ScrollView scroll;
    private ImageView  imgArrowBelowOk;
    private TextView  topText;


    /**
     * The theme goes straight to Dialog. The activity is kept for loading drawables and for
     * launching MainActivity.
     */
    public ThankYouDialog(Activity baseActvity, int theme) {
        super(baseActvity, theme);
        this.mBaseActvity = baseActvity;
    }

    @Override
    public void setContentView(int layoutResID){
        super.setContentView(layoutResID);


         // These lookups run against the dialog's own content, which is why they follow
         // super.setContentView; done earlier, they would return null.
         lnNo = (LinearLayout)findViewById(R.id.lnNo);
         lnItsOk = (LinearLayout)findViewById(R.id.lnItsOk);
         lnYes = (LinearLayout)findViewById(R.id.lnYes);
         ivNo = (ImageView) findViewById(R.id.ivNo);
         ivItsOk = (ImageView) findViewById(R.id.ivItsOk);
         ivYes = (ImageView) findViewById(R.id.ivYes);
         close = (ImageView) findViewById(R.id.close);
         topText = (TextView) findViewById(R.id.topText);
         layoutShowText = (LinearLayout)findViewById(R.id.layoutShowText);
         layoutHeader = (LinearLayout)findViewById(R.id.layoutHeader);
         imgArrowBelow = (ImageView) findViewById(R.id.imgArrowBelow);
         imgArrowBelowOk = (ImageView) findViewById(R.id.imgArrowBelowOk);
         txtSubmit = (TextView) findViewById(R.id.txtSubmit);
         scroll = (ScrollView) findViewById(R.id.scroll);



        close.setOnClickListener(this);
        lnNo.setOnClickListener(this);
        lnYes.setOnClickListener(this);
        lnItsOk.setOnClickListener(this);
        txtSubmit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.close:

                // startActivity comes before finishAffinity so the new MainActivity is already
                // requested when the current activity stack closes.
                Intent in = new Intent(mBaseActvity, MainActivity.class);
                mBaseActvity.startActivity(in);
                mBaseActvity.finishAffinity();
                dismiss();
                break;

            // The chosen answer turns grey and the other two turn yellow. The arrow under No and
            // the text panel appear, the header and top text hide, and the dialog scrolls to the
            // bottom.
            case R.id.lnNo:
            ivNo.setImageDrawable(mBaseActvity.getResources().getDrawable(R.drawable.no_grey));
            ivYes.setImageDrawable(mBaseActvity.getResources().getDrawable(R.drawable.yes_yellow));
            ivItsOk.setImageDrawable(mBaseActvity.getResources().getDrawable(R.drawable.its_ok_yellow));
            imgArrowBelow.setVisibility(View.VISIBLE);
            layoutShowText.setVisibility(View.VISIBLE);
            layoutHeader.setVisibility(View.GONE);
            imgArrowBelowOk.setVisibility(View.GONE);
            scroll.fullScroll(ScrollView.FOCUS_DOWN);
            topText.setVisibility(View.GONE);

                break;
            // Same pattern as No, but the arrow under it's ok is shown instead of the No arrow.
            // The header and top text are hidden here as well.
            case R.id.lnItsOk:
            ivItsOk.setImageDrawable(mBaseActvity.getResources().getDrawable(R.drawable.its_ok_grey));
            ivYes.setImageDrawable(mBaseActvity.getResources().getDrawable(R.drawable.yes_yellow));
            ivNo.setImageDrawable(mBaseActvity.getResources().getDrawable(R.drawable.no_yellow));
            imgArrowBelow.setVisibility(View.GONE);
            layoutShowText.setVisibility(View.VISIBLE);
            imgArrowBelowOk.setVisibility(View.VISIBLE);
            scroll.fullScroll(ScrollView.FOCUS_DOWN);
            layoutHeader.setVisibility(View.GONE);
            topText.setVisibility(View.GONE);
                break;
            // The icons and panels are updated first, then the dialog leaves exactly as close
            // does, so the yes state is the last thing drawn before dismissal.
            case R.id.lnYes:
            ivYes.setImageDrawable(mBaseActvity.getResources().getDrawable(R.drawable.yes_grey));
            ivNo.setImageDrawable(mBaseActvity.getResources().getDrawable(R.drawable.no_yellow));
            ivItsOk.setImageDrawable(mBaseActvity.getResources().getDrawable(R.drawable.its_ok_yellow));
            imgArrowBelow.setVisibility(View.GONE);
            layoutShowText.setVisibility(View.GONE);
            imgArrowBelowOk.setVisibility(View.GONE);
                topText.setVisibility(View.VISIBLE);
                layoutHeader.setVisibility(View.GONE);
                Intent intent = new Intent(mBaseActvity, MainActivity.class);
                mBaseActvity.startActivity(intent);
                mBaseActvity.finishAffinity();
                dismiss();
                break;
            // Submit leaves the same way as close and yes.
            case R.id.txtSubmit:
                Intent intent2 = new Intent(mBaseActvity, MainActivity.class);
                mBaseActvity.startActivity(intent2);
                mBaseActvity.finishAffinity();
                dismiss();
                break;



        }
    }
}
