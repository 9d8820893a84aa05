package com.mirera.fragments.insurance.travel;

import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The summary of a travel quotation: checking out needs both terms boxes.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceSumamryFragmentTest extends TravelPurchase {

    @Test
    public void checkingOutNeedsBothTermsBoxes() throws Exception {
        NavigationActivity activity = openStepper();
        retrieve(activity, "TQ-500100", "1000000001", R.id.review_details);
        await("the summary", () -> shown(activity) instanceof InsuranceSumamryFragment);

        ((CheckBox) view(activity, R.id.terms_checkbox_1)).setChecked(true);
        click(activity, R.id.proceed_checkout);
        awaitMessage(activity.getString(R.string.accept_policy_checkout));
        assertTrue(shown(activity) instanceof InsuranceSumamryFragment);

        ((CheckBox) view(activity, R.id.terms_checkbox_2)).setChecked(true);
        click(activity, R.id.proceed_checkout);
        assertTrue(shown(activity) instanceof TravelInsurancePaymentFragment);
    }
}
