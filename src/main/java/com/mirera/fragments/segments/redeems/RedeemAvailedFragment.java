package com.mirera.fragments.segments.redeems;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.base.BaseFragment;
import com.mirera.manager.FTSession;
import com.mirera.model.getpolicies.response.Policy;
import com.mirera.model.segment.network.base.SegmentItem;
import com.mirera.utils.Utility;
import com.mirera.utils.constant.BundleConstant;

/**
 * Segment availed screen: a redeemed service shows its name and description,
 * a redeemed voucher shows its voucher number and expiry and can be shared.
 */

public class RedeemAvailedFragment extends BaseFragment {

    private Policy policy = null;
    private Toolbar activityToolbar;
    private SegmentItem redeemedItem;
    /**
     * The field is replaced by the bundle value whenever arguments exist, even if that value is
     * absent.
     */
    private String redeemType = "Service";
    private String voucherNumber;
    private String voucherExpiryDate;

    // Widget references
    private AppCompatImageView imgSegmentPhoto;
    private AppCompatTextView tvSegmentName;

    // Service Container
    private Group groupServiceContainer;
    private AppCompatTextView tvServiceDesc;

    // Voucher Container
    private Group groupVoucherContainer;
    private AppCompatTextView tvVoucherNumber;
    private AppCompatTextView tvVoucherExpiry;

    @Override
    protected View initWidget(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.frag_segment_availed, container, false);
        setHasOptionsMenu(true);
        setupReference(view);
        getBundles();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Data is shown here rather than in initWidget, after the views are bound and the
        // arguments are read.
        displaySegmentDataAccordingToViewType();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.segment_availed_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // This runs after onCreateOptionsMenu has inflated the menu, so findItem can locate the
        // share item.
        displayMenuOptionAccordingToScreenType(menu);
    }

    /**
     * @param item action item for the menu
     * @return true if the share action was handled, otherwise the super class result
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_segment_share) {
            handleShareAction();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void displayMenuOptionAccordingToScreenType(Menu menu) {
        // Enabling and disabling the menu option for screen type, for service disable for voucher enable
        switch (redeemType) {
            case "Voucher":
                menu.findItem(R.id.menu_segment_share).setVisible(true);
                break;
            case "Service":
                menu.findItem(R.id.menu_segment_share).setVisible(false);
                break;
        }
    }


    private void getBundles() {
        // Getting policy, redeemed item, redeem type and voucher details from arguments
        Bundle bundle = getArguments();
        if (bundle != null) {
            policy = bundle.getParcelable(BundleConstant.POLICY_NUMBER_TAG);
            redeemedItem = bundle.getParcelable(BundleConstant.MOTOR_REDEEM_ITEM);
            redeemType = bundle.getString(BundleConstant.MOTOR_REDEEM_TYPE_TAG);
            voucherNumber = bundle.getString(BundleConstant.MOTOR_REDEEM_VOUCHER_NUMBER);
            voucherExpiryDate = bundle.getString(BundleConstant.MOTOR_REDEEM_VOUCHER_EXPIRY);
            // The title is set only when arguments exist, and only for the two known redeem types.
            setTitleAndBackNavigation();
        }
    }

    private void setTitleAndBackNavigation() {
        if (getActivity() != null) {
            switch (redeemType) {
                case "Service":
                    ((NavigationActivity) getActivity()).changePageTitle(getString(R.string.segment_services));
                    break;
                case "Voucher":
                    ((NavigationActivity) getActivity()).changePageTitle(getString(R.string.segment_vouchers));
                    break;
            }
        }
    }


    private void setupReference(View view) {
        tvSegmentName = view.findViewById(R.id.tvSegmentName);

        // Custom widget to hold the value for service info
        tvServiceDesc = view.findViewById(R.id.tvServiceDescValue);

        // Custom widget to hold the value for voucher info
        tvVoucherNumber = view.findViewById(R.id.tvVoucherNumberValue);
        tvVoucherExpiry = view.findViewById(R.id.tvVoucherExpiryValue);

        imgSegmentPhoto = view.findViewById(R.id.imvSegment);

        groupServiceContainer = view.findViewById(R.id.groupServiceInfo);
        groupVoucherContainer = view.findViewById(R.id.groupVoucherInfo);
    }

    private void handleShareAction() {
        if (redeemedItem != null && getActivity() != null) {
            // The arguments go in order name, voucher number, expiry. A missing voucher value is
            // formatted as the text "null".
            String shareBodyText = String.format(getString(R.string.redeem_share_text),
                    redeemedItem.getName(),
                    voucherNumber,
                    voucherExpiryDate);
            String shareHeading = String.format(getString(R.string.redeem_share_heading), redeemedItem.getName());
            Utility.shareTextToOtherApps(getActivity(), shareHeading, shareBodyText);
        }
    }

    private void displaySegmentDataAccordingToViewType() {
        switch (redeemType) {
            case "Service":
                setServiceData();
                break;
            case "Voucher":
                setVoucherData();
                break;
        }
    }

    /**
     * Loading image for the market place segment
     */
    private void loadSegmentPhoto() {
        // The view is still loaded through Glide when there is no image, so the logo replaces any
        // earlier image.
        if (TextUtils.isEmpty(redeemedItem.getImageURL())) {
            Glide
                    .with(imgSegmentPhoto.getContext())
                    .load("")
                    .placeholder(R.drawable.white_logo)
                    .error(R.drawable.white_logo)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imgSegmentPhoto);
        } else {
            // The image is sent as Base64 encoded data
            Glide
                    .with(imgSegmentPhoto.getContext())
                    .load(Base64.decode(redeemedItem.getImageURL(), Base64.DEFAULT))
                    .placeholder(R.drawable.white_logo)
                    .error(R.drawable.white_logo)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imgSegmentPhoto);
        }
    }

    private void setServiceData() {
        // Setting the view type and displaying the view containers according to selected view
        groupVoucherContainer.setVisibility(View.GONE);
        groupServiceContainer.setVisibility(View.VISIBLE);

        if (redeemedItem != null) {
            // loadSegmentPhoto dereferences redeemedItem, so it is called only inside this null
            // check.
            loadSegmentPhoto();

            // Setting the segment name in title above
            tvSegmentName.setText(redeemedItem.getName());

            // Segment description
            tvServiceDesc.setText(redeemedItem.getDescription());
        }
    }

    private void setVoucherData() {
        // Setting the view type and displaying the view containers according to selected view
        groupVoucherContainer.setVisibility(View.VISIBLE);
        groupServiceContainer.setVisibility(View.GONE);

        if (redeemedItem != null) {
            loadSegmentPhoto();

            // Setting the segment name in title above
            tvSegmentName.setText(redeemedItem.getName());

            // Voucher number
            tvVoucherNumber.setText(voucherNumber);

            // Voucher validity
            tvVoucherExpiry.setText(voucherExpiryDate);

        }
    }


    private void navigateBackAccordingToViewType() {
        // Without a policy or an attached activity, back press does nothing here: the status is
        // not reset and no entry is popped.
        if (getBaseActivity() != null && policy != null) {
            // Resetting the motor service status for the policy
            FTSession.Instance().updateMotorServiceNameStatus(policy.getS_PolicyNo(), false);

            FragmentManager fragmentManager = getBaseActivity().getSupportFragmentManager();

            // Navigating back according to the redeem type
            switch (redeemType) {
                case "Service":
                    fragmentManager.popBackStack();
                    break;
                case "Voucher":
                    boolean isMyPolicies = ((NavigationActivity) getBaseActivity()).getSession().isLogin();
                    String navigationDirectionKey = (isMyPolicies ? "LOGGED_IN" : "LOGIN");
                    // Voucher pops down to the entry named after the login state and keeps it.
                    // Service pops only this screen.
                    fragmentManager.popBackStackImmediate(navigationDirectionKey, 0);
                    break;
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        navigateBackAccordingToViewType();
        return false;
    }
}
