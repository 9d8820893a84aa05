/*
 * Tests the travel quotation's summary, opened by retrieving saved quotation TQ-500100 for ID
 * 1000000001 with review_details. One test seeds a dependent into the backend's record of that
 * quotation before the app starts, then checks the applicant's block. The other checks that
 * proceed_checkout only moves on to payment once both terms boxes are ticked.
 */
package com.mirera.fragments.insurance.travel;

import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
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
    public void aRetrievedQuotationShowsTheApplicantsOwnNationalityBesideADependentsOther() throws Exception {
        JsonObject son = new JsonObject();
        son.addProperty("firstNameinEnglish", "Ravi");
        son.addProperty("middleNameinEnglish", "Ahmed");
        son.addProperty("lastNameinEnglish", "Ali");
        son.addProperty("idNO", "2000000015");
        son.addProperty("dob", "2012-03-01");
        // The dependent gets a nationality other than the applicant's, so a summary showing the
        // dependent's value in the applicant's block would fail the check below.
        son.addProperty("nationality", "IN");
        son.addProperty("relationship", "S");
        son.addProperty("premiumAmount", "16");
        // The dependent is added to the backend's record before openStepper, so the retrieval that
        // follows returns it.
        backend.travelQuotation("TQ-500100").getAsJsonArray("dependents").add(son);
        NavigationActivity activity = openStepper();

        retrieve(activity, "TQ-500100", "1000000001", R.id.review_details);
        await("the summary", () -> shown(activity) instanceof InsuranceSumamryFragment);

        String applicant = ((TextView) view(activity, R.id.value5)).getText().toString();
        // Saudi must stand on a line of its own inside value5's text; the message argument prints
        // the whole text on failure.
        assertTrue(applicant, applicant.contains("\nSaudi\n"));
    }

    @Test
    public void checkingOutNeedsBothTermsBoxes() throws Exception {
        NavigationActivity activity = openStepper();
        retrieve(activity, "TQ-500100", "1000000001", R.id.review_details);
        await("the summary", () -> shown(activity) instanceof InsuranceSumamryFragment);

        ((CheckBox) view(activity, R.id.terms_checkbox_1)).setChecked(true);
        click(activity, R.id.proceed_checkout);
        // With one box ticked, the message appears and the summary stays shown.
        awaitMessage(activity.getString(R.string.accept_policy_checkout));
        assertTrue(shown(activity) instanceof InsuranceSumamryFragment);

        ((CheckBox) view(activity, R.id.terms_checkbox_2)).setChecked(true);
        click(activity, R.id.proceed_checkout);
        // With both boxes ticked, the same click leads to the payment fragment.
        assertTrue(shown(activity) instanceof TravelInsurancePaymentFragment);
    }
}
