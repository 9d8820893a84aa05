/*
 * Confirms redeeming one segment item. The constructor stores the item, its position and the
 * listener. setContentView binds the views, sets the heading from the item's name and picks the
 * message from its type. Close dismisses the dialog. The redeem button hands the item and position
 * back to the listener and then dismisses.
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

public class RedeemItemDialog extends Dialog implements View.OnClickListener {

    private final Context callingContext;
    private SegmentItem redeemItem;
    /**
     * Passed back unchanged to the listener so the caller can identify which list entry was
     * redeemed.
     */
    private int redeemItemPos;
    private String redeemItemHeading;
    private SegmentServicesClickListener clickListener;

    //views
    private AppCompatTextView tvRedeemHeading;
    private AppCompatTextView tvRedeemMessage;
    private AppCompatButton btnCancel;
    private AppCompatButton btnRedeemAvailed;

    public RedeemItemDialog(Context context, int themeResId, SegmentItem item, int pos, SegmentServicesClickListener clickListener) {
        super(context, themeResId);
        this.callingContext = context;
        this.redeemItem = item;
        this.redeemItemPos = pos;
        this.clickListener = clickListener;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Views must be bound first, because the next two steps skip any view that is still null.
        setupReferenceView();
        setRedeemHeadingInstruction();
        updateMessageAccordingToRedeemType();
    }

    /*This method is called to make references of all the views of this layout view which we will need in
    this class*/
    private void setupReferenceView() {
        tvRedeemHeading = findViewById(R.id.tvRedeemItemHeading);
        tvRedeemMessage = findViewById(R.id.tvRedeemMessage);
        btnCancel = findViewById(R.id.btnClose);
        btnRedeemAvailed = findViewById(R.id.btnRedeemVoucher);

        //click listeners are set here
        btnRedeemAvailed.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    //This method is called to set the heading of this redeem item
    private void setRedeemHeadingInstruction() {
        if (tvRedeemHeading != null && redeemItem != null)
            tvRedeemHeading.setText(redeemItem.getName());
    }

    /*This will set the message according to type of redeem selected*/
    private void updateMessageAccordingToRedeemType() {
        if (tvRedeemMessage != null && redeemItem != null)
            switch (redeemItem.getType()) {
                case "Voucher":
                    tvRedeemMessage.setText(R.string.redeem_voucher_popup_message);
                    break;

                case "Service":
                    tvRedeemMessage.setText(R.string.redeem_service_popup_message);
                    break;
            }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnClose:
                dismiss();
                break;
            case R.id.btnRedeemVoucher:
                // Without a listener the redeem tap does nothing and the dialog stays open.
                if (clickListener != null) {
                    clickListener.onRedeemAvailedClickListener(redeemItem, redeemItemPos);
                    dismiss();
                }
                break;
        }
    }
}
