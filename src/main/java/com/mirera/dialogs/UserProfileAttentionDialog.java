/*
 * Shows a themed alert dialog with a fixed heading and message, a close button and an edit-profile
 * button. Wiring starts only when a layout is set through the resource-id overload of
 * setContentView: that call finds the four views, sets their texts and registers the dialog as
 * their click handler. The close button dismisses the dialog. The edit button passes the click to
 * the listener given at construction, then dismisses.
 */
package com.mirera.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.mirera.R;
import com.mirera.interfaces.SegmentServicesClickListener;

public class UserProfileAttentionDialog extends Dialog implements View.OnClickListener  {

    private final Context callingContext;
    private AppCompatTextView tvHeading;
    private AppCompatTextView tvMessage;
    private AppCompatButton btnCancel,btnNavigateToProfile;
    private SegmentServicesClickListener clickListener;

    /**
     * The theme goes straight to Dialog. The listener may be null, which leaves the edit button
     * without effect.
     */
    public UserProfileAttentionDialog(Context context,int theme,SegmentServicesClickListener clickListener) {
        super(context,theme);
        this.callingContext = context;
        this.clickListener = clickListener;

    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout must be inflated before the lookups below, or findViewById would return null
        // for every id.
        super.setContentView(layoutResID);
        setupReferenceView();
        setHeadingInstruction();
        updateMessage();
    }


    private void setupReferenceView() {

        tvHeading =  findViewById(R.id.tvAttentionHeading);
        tvMessage = findViewById(R.id.tvAttentionMessage);
        btnCancel = findViewById(R.id.btnClose);
        btnNavigateToProfile = findViewById(R.id.btnEditProfile);

        btnNavigateToProfile.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    private void setHeadingInstruction() {
        if (tvHeading != null) tvHeading.setText(R.string.morni_action_required);
    }

    private void updateMessage() {
        if (tvMessage != null) tvMessage.setText(R.string.morni_attention_message);
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this handler, so the view id decides the action. Clicks from any
        // other view fall through and do nothing.
        switch (view.getId()) {
            case R.id.btnClose:
                dismiss();
                break;
            case R.id.btnEditProfile:
                // With no listener, the click is ignored and the dialog stays open, because
                // dismiss is called only after the listener runs.
                if (clickListener != null) {
                    clickListener.onUserProfileAttentionClickListener();
                    dismiss();
                }
                break;

        }
    }
}
