package com.mirera.customviews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirera.R;

/**
 * The app's one progress dialog: a spinner with a message, shown over the screen while a request
 * runs. Showing a new one closes the previous.
 */
public class ProgressHUD extends Dialog {

    public static ProgressHUD pd;

    public ProgressHUD(Context context, int theme) {
        super(context, theme);
    }

    public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate,
                                   boolean cancelable, OnCancelListener cancelListener) {
        dismisss();
        ProgressHUD dialog = new ProgressHUD(context, R.style.ProgressHUD);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.progress_hud);
        TextView messageView = dialog.findViewById(R.id.hud_message);
        if (message == null || message.length() == 0) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
        }
        ((ProgressBar) dialog.findViewById(R.id.hud_spinner)).setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return dialog;
        }
        dialog.show();
        pd = dialog;
        return dialog;
    }

    /**
     * Closes the progress dialog unless the activity's window is already gone. pd keeps the last
     * dialog shown, closed or not, since callers ask it whether it is still showing.
     */
    public static void dismisss(Activity activity) {
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        dismisss();
    }

    public static void dismisss() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }
}
