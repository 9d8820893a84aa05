/*
 * Tests page 0 of the travel stepper: retrieving a saved quotation by its number and the
 * submitter's ID, or choosing buy_new. A matching pair leads to a summary filled from the saved
 * quotation. A number paired with another ID shows a message and leaves the stepper in place, and
 * buy_new moves the ViewPager to page 1.
 */
package com.mirera.fragments.insurance.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The first step of the travel purchase: retrieving a saved quotation, or starting a new one.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressPolicyFragmentTest extends TravelPurchase {

    @Test
    public void aSavedQuotationIsRetrievedByItsNumberAndTheSubmittersId() throws Exception {
        NavigationActivity activity = openStepper();
        View policy = step(activity, ProgressPolicyFragment.class);
        clickIn(policy, R.id.retrieve_quote);
        // Right after the retrieval form is opened, before anything is typed, review_details is
        // disabled.
        assertFalse(policy.findViewById(R.id.review_details).isEnabled());

        retrieve(activity, "TQ-500100", "1000000001", R.id.review_details);

        await("the quotation's summary", () -> shown(activity) instanceof InsuranceSumamryFragment);
        assertEquals(activity.getString(R.string.travel_costs, "TQ-500100"), text(activity, R.id.insurance_cost_text));
        // The saved quotation shows "SAR 46" with no decimals, unlike the "SAR 46.00" of a freshly
        // priced trip.
        assertEquals("SAR 46", text(activity, R.id.insurance_cost));
        assertEquals("Schengen", text(activity, R.id.price_value_2));
        // The applicant's name shows first, middle and last names joined by spaces.
        assertEquals("Ahmed Saleh Ali", text(activity, R.id.indvidual_price_text));
    }

    @Test
    public void aQuotationOfAnotherIdNumberIsNotFound() throws Exception {
        NavigationActivity activity = openStepper();

        // 2000000005 is not the ID the quotation was saved under. Here the button pressed is
        // proceed_checkout, not review_details.
        retrieve(activity, "TQ-500100", "2000000005", R.id.proceed_checkout);

        awaitMessage("No quotation has this number and ID number.");
        assertTrue(shown(activity) instanceof TravelBaseStepperFragment);
    }

    @Test
    public void buyNewGoesOnToTheTripStep() throws Exception {
        NavigationActivity activity = openStepper();

        clickIn(step(activity, ProgressPolicyFragment.class), R.id.buy_new);

        // Index 1 of the container ViewPager is the trip step.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) shown(activity).requireView()
                .findViewById(R.id.container)).getCurrentItem());
    }
}
