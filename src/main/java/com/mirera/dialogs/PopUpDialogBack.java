/*
 * Asks the user to confirm leaving. Confirming stores a flag and restarts the app at
 * NavigationActivity as the root of a fresh task. Cancelling only closes the dialog.
 */
package com.mirera.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.configuration.AppPreferences;
import com.mirera.utils.Utility;

public class PopUpDialogBack extends Dialog {
    private final Context mBaseActvity;

    public PopUpDialogBack(Context actvity, int themeResId) {
        super(actvity, themeResId);
        mBaseActvity = actvity;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        findViewById(R.id.positiveBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preference is written before the activity starts, so NavigationActivity can
                // read the flag as it opens.
                AppPreferences.INSTANCE.setBooleanToPref(Utility.ISSHOWBUYINSURANCE, true );
                Intent intentAthletes = new Intent(mBaseActvity, NavigationActivity.class);
                // CLEAR_TASK works only together with NEW_TASK. With both, the existing task's
                // activities are removed and NavigationActivity starts alone. NEW_TASK also allows
                // starting from a non-Activity context.
                intentAthletes.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intentAthletes.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mBaseActvity.startActivity(intentAthletes);
                dismiss();
            }
        });
        findViewById(R.id.negativeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
