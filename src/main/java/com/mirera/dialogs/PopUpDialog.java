/*
 * Shows a title, a plain-text message and one or two buttons, all taken from public fields read
 * during setContentView. Assign the fields and listeners first, because later changes are not
 * applied. Dismissal is left to the listeners, since no button here dismisses on its own.
 */
package com.mirera.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mirera.R;

/**
 * A dialog with title and message and a positive button; the negative button
 * is hidden when showOnlyOneButton is set.
 */
public class PopUpDialog extends Dialog {
    private final Context mBaseActvity;

    public View.OnClickListener positiveBtnClickListener;
    public View.OnClickListener negativeBtnClickListener;
    public String message = "";
    public String positiveButtonText = "";
    public String negativeButtonText = "";
    public String title = "";
    public boolean showOnlyOneButton = false;

    public PopUpDialog(Context actvity, int themeResId) {
        super(actvity, themeResId);
        mBaseActvity = actvity;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ((TextView) findViewById(R.id.topText)).setText(title);
        ((TextView) findViewById(R.id.belowText)).setText(message);
        ((TextView) findViewById(R.id.positiveBtn)).setText(positiveButtonText);
        // Passing a null listener leaves the positive button with no click action.
        findViewById(R.id.positiveBtn).setOnClickListener(positiveBtnClickListener);
        // With showOnlyOneButton set, the negative button is removed from layout and its listener
        // and text are skipped.
        if (!showOnlyOneButton) {
            ((TextView) findViewById(R.id.negativeBtn)).setText(negativeButtonText);
            findViewById(R.id.negativeBtn).setOnClickListener(negativeBtnClickListener);
        } else {
            ((TextView) findViewById(R.id.negativeBtn)).setVisibility(View.GONE);
        }
    }

}
