/*
 * Runs the same four-box code entry as OtpDialog but needs only a Context. A single watcher class,
 * switching on the watched box's id, moves focus forward when a box fills and back when it
 * empties. A key listener moves focus back on delete or back. Submit is enabled and disabled in
 * step with the fourth box. setDescription turns phrases in the layout's description text into
 * coloured spans chosen by the stored language, and one of them triggers the resend callback.
 * setContentView must run before any other method touches the views.
 */
package com.mirera.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.mirera.R;
import com.mirera.configuration.AppPreferences;

public class OtpDialogMotor extends Dialog {
    private Context mBaseActvity;
    public View.OnClickListener submitClickListener;
    private TextView topText, wrongNo, txt_otp_description;
    private EditText edtOtp1, edtOtp2, edtOtp3, edtOtp4;
    private TextView submit;
    /**
     * Typed as OtpDialog's interface, so setClickEvent takes an OtpDialog.clickResend; the span
     * created by setDescription calls it when the resend phrase is tapped.
     */
    OtpDialog.clickResend clickResend;

    public interface clickResend
    {
        void clickResend();
    }

    public void setClickEvent(OtpDialog.clickResend clickResend)
    {
        this.clickResend = clickResend;
    }
    public OtpDialogMotor(Context actvity, int themeResId) {
        super(actvity, themeResId);
        mBaseActvity = actvity;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {

        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        txt_otp_description = findViewById(R.id.txt_otp_description);
        topText = findViewById(R.id.topText);
        edtOtp1 = findViewById(R.id.edtOtp1);
        edtOtp2 = findViewById(R.id.edtOtp2);
        edtOtp3 = findViewById(R.id.edtOtp3);
        edtOtp4 = findViewById(R.id.edtOtp4);
        submit = findViewById(R.id.submit);
        wrongNo = findViewById(R.id.wrongNo);
        // Starts disabled; the fourth box's watcher enables it when that box fills and disables it
        // again when it empties.
        submit.setEnabled(false);

        // Each watcher keeps the box it was built for so afterTextChanged can tell which box
        // changed by its id.
        edtOtp1.addTextChangedListener(new mTextWatcher(edtOtp1));
        edtOtp2.addTextChangedListener(new mTextWatcher(edtOtp2));
        edtOtp3.addTextChangedListener(new mTextWatcher(edtOtp3));
        edtOtp4.addTextChangedListener(new mTextWatcher(edtOtp4));

        // onKey checks which box has focus instead of using its view argument, so the four
        // instances behave the same.
        edtOtp1.setOnKeyListener(new mKeyevent());
        edtOtp2.setOnKeyListener(new mKeyevent());
        edtOtp3.setOnKeyListener(new mKeyevent());
        edtOtp4.setOnKeyListener(new mKeyevent());
        findViewById(R.id.close).setOnClickListener(view -> dismiss());

        submit.setOnClickListener(view -> {
            if (submitClickListener != null) {
                submitClickListener.onClick(view);
            }
        });
        wrongNo.setOnClickListener(could -> dismiss());
    }


    public void setTitle(String topTextTitle) {
        if (topText != null) {
            topText.setText(Html.fromHtml(mBaseActvity.getResources().getString(R.string.opt_title) + " " + topTextTitle));
        }
    }
    
    public void setDescription() {


        // Only an exact "ar" selects Arabic; the "en_US" default and any other value fall to
        // English.
        String mLanguage = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");

            if (mLanguage.equals("ar")) {
                mLanguage = "AR";
            } else {
                mLanguage = "EN";
            }



            // The first call makes the resend phrase clickable. The second only colours the
            // duration phrase. Each phrase must appear literally in the layout's description text,
            // or indexOf finds nothing and no span is added.
            if (mLanguage.equals("EN")) {
                setClickableHighLightedText(txt_otp_description, "Click here", true);
            } else {
                setClickableHighLightedText(txt_otp_description, "انقر هنا", true);
            }
        // This call rebuilds its Spannable from the TextView's current text, which after the first
        // call already carries the clickable span.
        if (mLanguage.equals("EN")) {
            setClickableHighLightedText(txt_otp_description, "5 minutes", false);
        } else {
            setClickableHighLightedText(txt_otp_description, "5 دقائق", false);
        }
    }


    /**
     * Applies one ClickableSpan instance to every occurrence of the phrase. For "Click here to
     * resend. Click here", the matches at 0 and 22 get spans 0..10 and 22..32, then indexOf from
     * 23 returns -1 and the loop stops.
     */
    public void setClickableHighLightedText(final TextView tv, String textToHightlight, Boolean isClick) {
        String tvt = tv.getText().toString();
        // If the phrase is absent, ofe starts at -1, the loop never runs, and the text, movement
        // method and background are left unchanged.
        int ofe = tvt.indexOf(textToHightlight, 0);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // With isClick false the span is only styled and a tap does nothing; with true it
                // calls clickResend, which must already be set.
                if (isClick) {
                    clickResend.clickResend();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                super.updateDrawState(ds);
                ds.setColor(tv.getContext().getResources().getColor(R.color.policy_detail));
                ds.setUnderlineText(false); // set to false to remove underline
            }
        };

        Spannable wordToSpan = new SpannableString(tv.getText());
        for (int ofs = 0; ofs < tvt.length() && ofe != -1; ofs = ofe + 1) {
            ofe = tvt.indexOf(textToHightlight, ofs);
            if (ofe == -1)
                break;
            else {
                wordToSpan.setSpan(clickableSpan, ofe, ofe + textToHightlight.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(wordToSpan, TextView.BufferType.SPANNABLE);
                // LinkMovementMethod is what routes taps on the text to the ClickableSpan; without
                // it the span would only change colour.
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                tv.setBackgroundColor(Color.TRANSPARENT);

            }
        }
    }

    /**
     * Delete in an empty box moves focus back one box. Focus is checked in the order box 4, 3, 2,
     * so the focused box decides. Delete branches do not check the key action, so they run on both
     * down and up events. Back moves focus back only on ACTION_DOWN, and only when the focus is
     * past box 1.
     */
    public class mKeyevent implements View.OnKeyListener {


        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            if (edtOtp4.hasFocus() && keyCode == KeyEvent.KEYCODE_DEL) {
                if (edtOtp4.getText().length() == 0) {
                    edtOtp3.requestFocus();
                }
            } else if (edtOtp3.hasFocus() && keyCode == KeyEvent.KEYCODE_DEL) {
                if (edtOtp3.getText().length() == 0) {
                    edtOtp2.requestFocus();
                }
            } else if (edtOtp2.hasFocus() && keyCode == KeyEvent.KEYCODE_DEL) {
                if (edtOtp2.getText().length() == 0) {
                    edtOtp1.requestFocus();
                }
            } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {

                if (edtOtp4.hasFocus())
                    edtOtp3.requestFocus();
                else if (edtOtp3.hasFocus())
                    edtOtp2.requestFocus();
                else if (edtOtp2.hasFocus())
                    edtOtp1.requestFocus();

            }
            // Never consumes the key, so deletion and the dialog's own back handling still happen
            // after focus moves.
            return false;
        }
    }

    public class mTextWatcher implements TextWatcher {
        View view;

        public mTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Boxes 2 and 3 step forward when they hold text and back when emptied. Box 1 only
            // steps forward.
            switch (view.getId()) {
                case R.id.edtOtp1:
                    if (edtOtp1.getText().length() > 0) {
                        edtOtp2.requestFocus();
                    }
                    break;
                case R.id.edtOtp2:
                    if (edtOtp2.getText().length() > 0) {
                        edtOtp3.requestFocus();
                    } else {
                        edtOtp1.requestFocus();
                    }
                    break;
                case R.id.edtOtp3:
                    if (edtOtp3.getText().length() > 0) {
                        edtOtp4.requestFocus();
                    } else {
                        edtOtp2.requestFocus();
                    }
                    break;
                case R.id.edtOtp4:
                    // This branch tests box 1, not box 4: focus returns to box 3 only while box 1
                    // is empty.
                    if (edtOtp1.getText().length() > 0) {
                    } else {
                        edtOtp3.requestFocus();
                    }
                    // A filled last box hides the keyboard and turns submit orange, provided some
                    // view has focus. An emptied last box turns it grey and disables it.
                    if (edtOtp4.getText().length() > 0) {
                        View view = getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) mBaseActvity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            submit.setEnabled(true);
                            submit.setBackgroundColor(mBaseActvity.getResources().getColor(R.color.orange_button));
                        }
                    } else {
                        submit.setEnabled(false);
                        submit.setBackgroundColor(mBaseActvity.getResources().getColor(R.color.grey_button));
                    }
                    break;

            }
        }
    }

    /**
     * Joins the boxes in order, so empty boxes shorten the result, e.g. "1","","3","4" gives
     * "134".
     */
    public String getOtp() {
        return edtOtp1.getText().toString() + edtOtp2.getText().toString() + edtOtp3.getText().toString() + edtOtp4.getText().toString();
    }
}
