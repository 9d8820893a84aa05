/*
 * Fills a payment summary dialog from public fields that setContentView reads once, so every field
 * and listener must be assigned before that call, and later changes are not shown. The message is
 * rendered as HTML; title, policy number, bill, amount and button labels are shown as plain text.
 */
package com.mirera.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.mirera.R;

/**
 * A payment dialog showing title, message, policy number, bill and amount,
 * with a positive button and, unless showOnlyOneButton is set, a negative button.
 */
public class PaymentDialog extends Dialog {
    private final Context mBaseActvity;

    public View.OnClickListener positiveBtnClickListener;
    public View.OnClickListener negativeBtnClickListener;
    public String message = "";
    public String policyNo = "";
    public String bill = "";
    public String amount = "";
    public String positiveButtonText = "";
    public String negativeButtonText = "";
    public String title = "";
    public boolean showOnlyOneButton = false;

    public PaymentDialog(Context actvity, int themeResId) {
        super(actvity, themeResId);
        mBaseActvity = actvity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ((TextView) findViewById(R.id.topText)).setText(title);
        ((TextView) findViewById(R.id.belowText)).setText(Html.fromHtml(message));
        ((TextView) findViewById(R.id.positiveBtn)).setText(positiveButtonText);
        ((TextView) findViewById(R.id.policyNo)).setText(policyNo);
        ((TextView) findViewById(R.id.billNo)).setText(bill);
        ((TextView) findViewById(R.id.amount)).setText(amount);


        // A null listener here leaves the positive button without a click action; this class never
        // dismisses the dialog itself.
        findViewById(R.id.positiveBtn).setOnClickListener(positiveBtnClickListener);
        // When one button is requested, the negative button is hidden with GONE and never gets its
        // label or listener.
        if (!showOnlyOneButton) {
            ((TextView) findViewById(R.id.negativeBtn)).setText(negativeButtonText);
            findViewById(R.id.negativeBtn).setOnClickListener(negativeBtnClickListener);
        } else {
            ((TextView) findViewById(R.id.negativeBtn)).setVisibility(View.GONE);
        }
    }
}
