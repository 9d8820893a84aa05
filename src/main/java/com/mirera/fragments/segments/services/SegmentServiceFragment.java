/*
 * Shows the screen for one segment service passed in the fragment arguments. It titles the host
 * navigation screen with the service name and, when a policy was passed, shows a description
 * chosen by the service kind. initWidget inflates the layout, binds the views and click handling,
 * reads the arguments, then sets the title and the description, in that order because each later
 * step reads fields filled by an earlier one. Button clicks either pop the back stack or replace
 * the container with a request map screen or a history screen, and both receive the same policy
 * and service item.
 */
package com.mirera.fragments.segments.services;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.base.BaseFragment;
import com.mirera.fragments.segments.redeems.RedeemHistoryFragment;
import com.mirera.model.getpolicies.response.Policy;
import com.mirera.model.segment.network.base.SegmentItem;
import com.mirera.utils.constant.BundleConstant;

public class SegmentServiceFragment extends BaseFragment {

    /**
     * All three buttons share this fragment as their click listener, and onClick routes each click
     * by view id.
     */
    private AppCompatButton btnNewRequest, btnPreviousRequest, btnBack;


    /**
     * Read from the arguments and null when absent. It drives the title and the description, and
     * is forwarded to both follow-on screens.
     */
    private SegmentItem morniServiceItem;

    /**
     * Stays null when there are no arguments or the key is missing. In that case the description
     * container keeps whatever visibility the layout gives it.
     */
    private Policy policy = null;

    private ConstraintLayout clServiceContainer;
    private TextView tvServiceDesc;

    @Override
    protected View initWidget(LayoutInflater layoutInflater, ViewGroup view, Bundle bundle) {
        View v = getLayoutInflater().inflate(R.layout.frag_segment_service, view, false);
        setupReference(v);
        // Must run before the two display steps below, since both read policy and
        // morniServiceItem.
        getBundles();
        displayScreenNameAccordingToService();
        // Needs clServiceContainer and tvServiceDesc, so it depends on setupReference having run
        // first.
        validateServiceDescAccordingToPolicyItem();
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void setupReference(View view) {
        this.btnNewRequest = (AppCompatButton) view.findViewById(R.id.btnNewServiceRequest);
        this.btnPreviousRequest = (AppCompatButton) view.findViewById(R.id.btnPreviousServiceRequest);
        this.btnBack = (AppCompatButton) view.findViewById(R.id.btnBack);

        this.clServiceContainer = (ConstraintLayout) view.findViewById(R.id.cl_service_desc_container);
        this.tvServiceDesc = (TextView) view.findViewById(R.id.tvServiceDescValue);

        btnNewRequest.setOnClickListener(this);
        btnPreviousRequest.setOnClickListener(this);
        btnBack.setOnClickListener(this);

    }

    private void getBundles() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getParcelable returns null for a missing key, so either field can stay null even
            // with a bundle present.
            policy = bundle.getParcelable(BundleConstant.POLICY_NUMBER_TAG);
            morniServiceItem = bundle.getParcelable(BundleConstant.MOTOR_MORNI_ITEM_TAG);
        }
    }

    private void displayScreenNameAccordingToService() {
        if (morniServiceItem != null) {
            setTitle(morniServiceItem.getName());
        } else {
            // A null title makes setTitle fall back to the generic segment services string.
            setTitle(null);
        }
    }

    private void setTitle(String title) {
        // getActivity is null when the fragment is detached, and the cast assumes the host is a
        // NavigationActivity.
        if (getActivity() != null) {
            // isEmpty is true for both null and "", so a service with a blank name also gets the
            // fallback title.
            if (TextUtils.isEmpty(title)) {
                ((NavigationActivity) getActivity()).changePageTitle(getString(R.string.segment_services));
            } else {
                ((NavigationActivity) getActivity()).changePageTitle(title);
            }
        }
    }

    private void navigateBack() {
        if (getActivity() != null) {
            // Removes the most recent back stack entry, returning to the screen that added this
            // one.
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    private void openServiceHistoryScreen() {
        if (getBaseActivity() != null) {
            RedeemHistoryFragment fragment = new RedeemHistoryFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable(BundleConstant.POLICY_NUMBER_TAG, policy);
            bundle.putParcelable(BundleConstant.MOTOR_MORNI_ITEM_TAG, morniServiceItem);
            // Only the history screen also receives a redeem type string; the request screen gets
            // just the policy and item.
            bundle.putString(BundleConstant.MOTOR_REDEEM_TYPE_TAG, "local_morni");
            fragment.setArguments(bundle);
            // The back stack tag is the target class name, matching the pattern in
            // openServiceRequestScreen.
            getBaseActivity().replace(fragment, R.id.container, true, true, "RedeemHistoryFragment");
        }
    }

    private void openServiceRequestScreen() {
        if (getBaseActivity() != null) {
            SegmentServicesMapFragment fragment = new SegmentServicesMapFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable(BundleConstant.POLICY_NUMBER_TAG, policy);
            bundle.putParcelable(BundleConstant.MOTOR_MORNI_ITEM_TAG, morniServiceItem);
            fragment.setArguments(bundle);
            getBaseActivity().replace(fragment, R.id.container, true, true, "SegmentServicesMapFragment");
        }
    }

    private void validateServiceDescAccordingToPolicyItem() {
        // The container is made visible only when a policy exists, and the next call may hide it
        // again.
        if (policy != null) {
            clServiceContainer.setVisibility(View.VISIBLE);
            showServiceDescAccordingToMorniType();
        }
    }

    private void showServiceDescAccordingToMorniType() {
        // Checks run in order and the first match wins, so an item reporting both RSA and MVPI
        // shows the RSA text. An item of no listed kind hides the container.
        if (morniServiceItem == null) {
            clServiceContainer.setVisibility(View.GONE);
        } else if (morniServiceItem.isRSAService()) {
            tvServiceDesc.setText(getResources().getString(R.string.morni_al_shamal_rsa_description));
        } else if (morniServiceItem.isMVPIService()) {
            tvServiceDesc.setText(getResources().getString(R.string.morni_al_shamal_mvpi_description));
        } else if (morniServiceItem.isEndToEndClaimService()) {
            tvServiceDesc.setText(getResources().getString(R.string.morni_al_shamal_end_to_end_description));
        } else if (morniServiceItem.isFreeCarMaintenanceService()) {
            tvServiceDesc.setText(getResources().getString(R.string.morni_al_shamal_free_main_description));
        } else {
            clServiceContainer.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {
        // The base handler runs first; ids not matched below do nothing more here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btnNewServiceRequest:
                openServiceRequestScreen();
                break;

            case R.id.btnPreviousServiceRequest:
                openServiceHistoryScreen();
                break;

            case R.id.btnBack:
                navigateBack();
                break;
        }
    }
}
