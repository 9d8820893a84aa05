/*
 * Shows the credit card payment layout; setup adds nothing after inflating, and clicks go to the
 * base class handler.
 */
package com.mirera.fragments.insurance.travel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirera.R;
import com.mirera.base.BaseFragment;

/**
 * Credit card screen for Travel Insurance
 */
public class TravelInsurancePaymentCreditcardFragment extends BaseFragment{

    @Override
    protected View initWidget(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = getLayoutInflater().inflate(R.layout.travel_payment_credit_card, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();

    }

    private void initView(View view) {

    }
}
