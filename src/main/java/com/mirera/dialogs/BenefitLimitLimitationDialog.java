/*
 * Shows a closable dialog holding one limitation message. The constructor keeps the text, and
 * setContentView, once the caller supplies a layout, looks up the message view and close button,
 * fills in the text and wires the close click to dismiss.
 */
package com.mirera.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.mirera.R;

public class BenefitLimitLimitationDialog extends Dialog implements View.OnClickListener {


    private AppCompatTextView tvLimitInstruction;
    private String limitBenefitInstruction;
    private AppCompatButton btnCancel;
    private final Context callingContext;

    public BenefitLimitLimitationDialog(Context callingContext, int themeResId, String limitationText) {
        super(callingContext, themeResId);
        this.callingContext = callingContext;
        this.limitBenefitInstruction = limitationText;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setupReferenceView();
        setLimitInstruction();
    }

    private void setupReferenceView() {
        tvLimitInstruction = findViewById(R.id.tvLimitationText);
        // The listener is set without a null check, so the layout must contain btnClose; the
        // message view, by contrast, is checked before use.
        btnCancel = findViewById(R.id.btnClose);

        btnCancel.setOnClickListener(this);
    }

    private void setLimitInstruction() {
        if (tvLimitInstruction != null) {
            tvLimitInstruction.setText(limitBenefitInstruction);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btnClose:
                dismiss();
                break;
        }
    }
}
