/*
 * Shows a four-box one-time-code dialog, with all wiring done in setContentView. Each box moves
 * focus to the next one when it holds one character. Filling the fourth box hides the keyboard and
 * enables submit, and submit then just dismisses the dialog.
 */
package com.mirera.MotorInsurance;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.mirera.MotorInsurance.adapter.MotorInsuranceListingAdapter;
import com.mirera.R;
import com.mirera.base.BaseActvity;
import com.mirera.interfaces.onStepNextClickListener;

public class MotorOtpDialog extends Dialog {
    private BaseActvity mBaseActvity;

    private onStepNextClickListener mListener;
    private TextView submit;
    private EditText edtOtp1, edtOtp2, edtOtp3, edtOtp4;
    private MotorInsuranceListingAdapter attachmentsAdapter;

    public MotorOtpDialog(BaseActvity context, int themeResId, onStepNextClickListener listener) {
        super(context, themeResId);
        this.mBaseActvity = context;
        this.mListener = listener;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        edtOtp1 = findViewById(R.id.edtOtp1);
        edtOtp2 = findViewById(R.id.edtOtp2);
        edtOtp3 = findViewById(R.id.edtOtp3);
        edtOtp4 = findViewById(R.id.edtOtp4);
        submit = findViewById(R.id.submit);
        // Submit stays disabled until the fourth box's watcher enables it.
        submit.setEnabled(false);

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Focus moves forward only when the box holds exactly one character; deleting a character
        // never moves focus back.
        edtOtp1.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (s.length() == 1)
                    edtOtp2.requestFocus();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });


        edtOtp2.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (s.length() == 1)
                    edtOtp3.requestFocus();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });


        edtOtp3.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (s.length() == 1)
                    edtOtp4.requestFocus();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        edtOtp4.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Submit is enabled only if some view has focus, so with no focused view it stays
                // disabled. Once enabled it is never disabled again, even if boxes are later
                // cleared.
                if (s.length() == 1) {
                    View view1 = getCurrentFocus();
                    if (view1 != null) {
                        // Hides the keyboard using the focused view's window token, so it closes
                        // as soon as the last digit is typed.
                        InputMethodManager inputMethodManager = (InputMethodManager) mBaseActvity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(view1.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        submit.setEnabled(true);
                        submit.setBackgroundColor(mBaseActvity.getResources().getColor(R.color.orange_button));
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Tapping submit only dismisses the dialog; the entered digits are not read here.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


}
