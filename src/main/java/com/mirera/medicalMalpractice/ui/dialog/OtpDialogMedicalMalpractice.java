/*
 * Runs a one-time-code dialog with four single-entry boxes. setContentView binds the views and
 * wires the listeners; text watchers and key listeners then move focus between the boxes, and the
 * fourth box turns the submit button on or off. Callers must call setContentView before
 * setDescription or getOtp, because both use views found there. setDescription turns phrases in
 * the description into links, and a tap on the first one reaches the callback given to
 * setClickEvent. Submit taps go to the public submitClickListener, and getOtp joins the four
 * boxes' text in order.
 */
package com.mirera.medicalMalpractice.ui.dialog;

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

public class OtpDialogMedicalMalpractice extends Dialog {

    private EditText edtOtp1;
    private EditText edtOtp2;
    private EditText edtOtp3;
    private EditText edtOtp4;
    private TextView submit;
    private TextView wrongNo;
    private TextView topText;
    private Context mBaseActvity;
    private TextView txt_otp_description;
    clickResend clickResend;
    /**
     * Called on submit taps only when non-null; the button starts disabled and is enabled only
     * from the fourth box's watcher.
     */
    public View.OnClickListener submitClickListener;

    public OtpDialogMedicalMalpractice(Context context, int themeResId) {
        super(context, themeResId);
        mBaseActvity = context;
    }

    public void setClickEvent(clickResend clickResend) {
        this.clickResend = clickResend;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public void setContentView(int id) {
        super.setContentView(id);
        txt_otp_description = findViewById(R.id.txt_otp_description);
        topText = findViewById(R.id.topText);
        edtOtp1 = findViewById(R.id.edtOtp1);
        edtOtp2 = findViewById(R.id.edtOtp2);
        edtOtp3 = findViewById(R.id.edtOtp3);
        edtOtp4 = findViewById(R.id.edtOtp4);
        submit = findViewById(R.id.submit);
        wrongNo = findViewById(R.id.wrongNo);
        submit.setEnabled(false);

        // Each watcher keeps its own box, so afterTextChanged can switch on that box's id.
        edtOtp1.addTextChangedListener(new mTextWatcher(edtOtp1));
        edtOtp2.addTextChangedListener(new mTextWatcher(edtOtp2));
        edtOtp3.addTextChangedListener(new mTextWatcher(edtOtp3));
        edtOtp4.addTextChangedListener(new mTextWatcher(edtOtp4));

        edtOtp1.setOnKeyListener(new mKeyevent());
        edtOtp2.setOnKeyListener(new mKeyevent());
        edtOtp3.setOnKeyListener(new mKeyevent());
        edtOtp4.setOnKeyListener(new mKeyevent());

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Because this reads the field at tap time, callers can set or replace submitClickListener
        // after setContentView; while it is null, taps do nothing.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (submitClickListener != null) {
                    submitClickListener.onClick(view);
                }
            }
        });

        wrongNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


    public void setTitle(String userName) {
        // When setContentView has not run yet, topText is null and the call does nothing.
        if (topText != null) {
            topText.setText(Html.fromHtml(mBaseActvity.getResources().getString(R.string.opt_title) + " " + userName));
        }
    }

    public void setDescription() {
        String language;

        // Only the exact value "ar" selects the Arabic phrases; the default "en_US" and any other
        // value fall back to English.
        language = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");
        if (language.equals("ar")) {
            language = "AR";
        } else {
            language = "EN";
        }

        if (language.equals("EN")) {
            // This phrase's span calls clickResend when tapped, so setClickEvent must have
            // supplied a callback before the user taps it.
            setClickableHighLightedText(txt_otp_description, "Click here", true);
        } else {
            setClickableHighLightedText(txt_otp_description, "انقر هنا", true);
        }

        if (language.equals("EN")) {
            // Passing false colours the phrase like a link, but tapping it does nothing. This call
            // starts from the text the first call set, so the earlier span carries over into the
            // new SpannableString.
            setClickableHighLightedText(txt_otp_description, "5 minutes", false);
        } else {
            setClickableHighLightedText(txt_otp_description, "5 دقائق", false);
        }


    }

    public void setClickableHighLightedText(TextView tv, String matchablePattern, Boolean spanUrl) {

        // This plain copy is only searched; the spans go on spannableString, which is built from
        // the view's current text and keeps its existing spans.
        String fullText = tv.getText().toString();
        int startIndex = fullText.indexOf(matchablePattern, 0);
        // One span object is made per call and used for every match.
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                if (spanUrl) {
                    clickResend.clickResend();
                }
            }

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(tv.getContext().getResources().getColor(R.color.policy_detail));
                ds.setUnderlineText(false);
            }
        };
        SpannableString spannableString = new SpannableString(tv.getText());

        // Each pass searches from i, and the next pass starts one character past the last match,
        // so overlapping matches are found too: "aa" in "aaa" matches at 0 and then 1. When there
        // is no match at all, the view's text and movement method stay unchanged.
        for (int i = 0; i < fullText.length() && startIndex != -1; i = startIndex + 1) {
            startIndex = fullText.indexOf(matchablePattern, i);
            if (startIndex == -1) {
                break;
            }
            spannableString.setSpan(
                    clickableSpan, startIndex, startIndex + matchablePattern.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spannableString, TextView.BufferType.SPANNABLE);
            // LinkMovementMethod is what passes taps on the text to ClickableSpan.onClick.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public interface clickResend {
        void clickResend();
    }

    public class mKeyevent implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // For key code 67, when the focused box (the fourth, third or second) is already
            // empty, focus steps back to the box before it. A box that still has text keeps its
            // focus.
            if (edtOtp4.hasFocus() && keyCode == 67) {
                if (edtOtp4.getText().length() == 0) {
                    edtOtp3.requestFocus();
                }
            } else if (edtOtp3.hasFocus() && keyCode == 67) {
                if (edtOtp3.getText().length() == 0) {
                    edtOtp2.requestFocus();
                }
            } else if (edtOtp2.hasFocus() && keyCode == 67) {
                if (edtOtp2.getText().length() == 0) {
                    edtOtp1.requestFocus();
                }
            } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (edtOtp4.hasFocus()){
                    edtOtp3.requestFocus();
                }else if (edtOtp3.hasFocus()){
                    edtOtp2.requestFocus();
                }else if (edtOtp2.hasFocus()){
                    edtOtp1.requestFocus();
                }
            }
            // Returning false leaves the event unconsumed, so the default handling of the key
            // still runs after the focus change.
            return false;
        }
    }

    public class mTextWatcher implements TextWatcher {
        View view;

        public mTextWatcher(View view) {
            this.view = view;
        }

        public void afterTextChanged(Editable s) {

            // Text in a box moves focus forward, and emptying the second or third box moves it
            // back; for example, typing into the second box focuses the third.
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
                    // Whenever the first box is empty, focus is sent to the third box before the
                    // fourth box's own check runs.
                    if (!(edtOtp1.getText().length()>0))
                        edtOtp3.requestFocus();
                    if (edtOtp4.getText().length() > 0) {
                        // The keyboard is hidden through the dialog's focused view. Submit is
                        // turned on only when some view has focus, and only the fourth box's text
                        // is checked.
                        View view = getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) mBaseActvity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                            submit.setEnabled(true);
                            submit.setBackgroundColor(mBaseActvity.getResources().getColor(R.color.orange_button));
                        }
                    } else {
                        // Clearing the fourth box turns submit off again and greys it.
                        submit.setEnabled(false);
                        submit.setBackgroundColor(mBaseActvity.getResources().getColor(R.color.grey_button));
                    }
                    break;
                default:
                    break;
            }
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

        }

    }

    public String getOtp() {
        // For example, boxes "1", "2", "", "4" give "124"; empty boxes add nothing, so the length
        // of the result varies.
        String otp = edtOtp1.getText().toString() + edtOtp2.getText().toString() + edtOtp3.getText().toString() + edtOtp4.getText().toString();
        return otp;
    }
}
