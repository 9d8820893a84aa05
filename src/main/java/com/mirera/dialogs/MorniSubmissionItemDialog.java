/*
 * Shows a success message for a submitted service item and routes the two buttons to a
 * SegmentServicesClickListener. The constructor stores the item, message and listener.
 * setContentView then looks up the views, wires the close and detail buttons, and fills in the
 * message text. Each button reports its own listener callback before dismissing.
 */
package com.mirera.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.mirera.R;
import com.mirera.interfaces.SegmentServicesClickListener;
import com.mirera.model.segment.network.base.SegmentItem;

public class MorniSubmissionItemDialog extends Dialog implements View.OnClickListener {

    private final Context callingContext;
    private AppCompatTextView tvHeading;
    private AppCompatTextView tvSuccessMessage;
    private AppCompatButton btnClose;
    private AppCompatButton btnServiceDetail;
    private SegmentItem redeemItem;
    private String successMessage;
    private SegmentServicesClickListener clickListener;

    public MorniSubmissionItemDialog(Context context, int themeResId, SegmentItem item, String successMessage,SegmentServicesClickListener clickListener) {
        super(context, themeResId);
        this.callingContext = context;
        this.redeemItem = item;
        this.successMessage = successMessage;
        this.clickListener = clickListener;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setupReferenceView();
        setMorniSuccessMessage();
    }
    private void setupReferenceView() {
        tvHeading = findViewById(R.id.tvMorniServiceItemHeading);
        tvSuccessMessage = findViewById(R.id.tvMessage);
        btnServiceDetail = findViewById(R.id.btnServiceDetail);
        btnClose = findViewById(R.id.btnClose);

        // Both buttons are wired without null checks, so the layout must provide btnClose and
        // btnServiceDetail.
        btnClose.setOnClickListener(this);
        btnServiceDetail.setOnClickListener(this);
    }


    private void setMorniSuccessMessage() {
        // The message view is optional; if the layout lacks tvMessage, the text is simply not
        // shown.
        if(tvSuccessMessage!=null)
            tvSuccessMessage.setText(successMessage);
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.btnClose:
                // The callback runs before dismiss, and both sit inside the null check, so with no
                // listener a click leaves the dialog open.
                if(clickListener!=null){
                    clickListener.onMorniServiceDetailDimissClick();
                    dismiss();
                }
                break;

            case R.id.btnServiceDetail:
                // Same order as close: the listener hears the detail request first, then the
                // dialog dismisses.
                if(clickListener!=null){
                    clickListener.onMorniServiceDetailClick();
                    dismiss();
                }
                break;
        }
    }
}
