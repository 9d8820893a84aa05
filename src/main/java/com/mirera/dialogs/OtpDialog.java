/*
 * Shows a four-box one-time code entry dialog for a BaseActvity host. The caller constructs it,
 * then calls setContentView with a layout, which binds the views and wires every listener.
 * setTitle and setDescription do nothing until that call, because they skip null views. Typing one
 * character in a box moves focus to the next box. Filling the fourth box hides the keyboard and
 * enables submit, which forwards to submitClickListener, and getOtp joins the four boxes. The
 * close and wrongNo views both dismiss the dialog.
 */
package com.mirera.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.mirera.R;
import com.mirera.base.BaseActvity;

public class OtpDialog extends Dialog {
    private BaseActvity mBaseActvity;
    /**
     * Read at click time, so it can be assigned before or after setContentView; while it is null,
     * tapping submit does nothing.
     */
    public View.OnClickListener submitClickListener;
    private TextView topText, wrongNo, txt_otp_description;
    private EditText edtOtp1, edtOtp2, edtOtp3, edtOtp4;
    private TextView submit;
    /**
     * Called when the description text is tapped; it must be set through setClickEvent before
     * setDescription's listener can fire, since that listener calls it directly.
     */
    clickResend clickResend;

    public interface clickResend
    {
        void clickResend();
    }

    public void setClickEvent(clickResend clickResend)
    {
        this.clickResend = clickResend;
    }
    public OtpDialog(BaseActvity actvity, int themeResId) {
        super(actvity, themeResId);
        mBaseActvity = actvity;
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
        // Submit starts disabled, and only the fourth box's watcher enables it; nothing in this
        // class disables it again after that.
        submit.setEnabled(false);
        findViewById(R.id.close).setOnClickListener(view -> dismiss());

        edtOtp1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Focus moves on only when the box holds exactly one character, so emptying a box
                // leaves focus where it is.
                if (editable.length() == 1) {
                    edtOtp2.requestFocus();
                }
            }
        });
        edtOtp2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 1) {
                    edtOtp3.requestFocus();
                }
            }
        });
        edtOtp3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 1) {
                    edtOtp4.requestFocus();
                }
            }
        });
        edtOtp4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 1) {
                    // With no focused view, neither the keyboard is hidden nor submit enabled, so
                    // the button stays disabled.
                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) mBaseActvity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        submit.setEnabled(true);
                        submit.setBackgroundColor(mBaseActvity.getResources().getColor(R.color.orange_button));
                    }
                }
            }
        });

        submit.setOnClickListener(view -> {
            if (submitClickListener != null) {
                submitClickListener.onClick(view);
            }
        });
        wrongNo.setOnClickListener(could -> dismiss());
    }


    /**
     * Joins the opt_title string, a space and the given text, and renders the result as HTML;
     * before setContentView topText is null and the call is ignored.
     */
    public void setTitle(String topTextTitle) {
        if (topText != null) {
            topText.setText(Html.fromHtml(mBaseActvity.getResources().getString(R.string.opt_title) + " " + topTextTitle));

        }
    }

    /**
     * Also makes the whole description tappable to request a resend; like setTitle, it has no
     * effect before setContentView.
     */
    public void setDescription() {
        if (txt_otp_description != null) {
            txt_otp_description.setText(Html.fromHtml(mBaseActvity.getResources().getString(R.string.opt_desc)));
            txt_otp_description.setOnClickListener(view -> clickResend.clickResend());
        }
    }

    /**
     * Concatenates the boxes in order, e.g. "1","2","3","4" gives "1234"; empty boxes add nothing,
     * so the result can be shorter than four characters. Requires setContentView to have run, or
     * the fields are null.
     */
    public String getOtp() {
        return edtOtp1.getText().toString() + edtOtp2.getText().toString() + edtOtp3.getText().toString() + edtOtp4.getText().toString();
    }
}
