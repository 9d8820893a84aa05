/*
 * Checks how add-ons change the price in the stepper and how the summary's vehicle edit link hands
 * control back. Prices are compared with the stepper's insurance_sr text, which has a leading
 * space. The second test runs two purchases in a row to check that an add-on chosen in the first
 * does not carry into the second.
 */
package com.mirera.MotorInsurance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;

import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Choosing add-ons, and an edit link of a new purchase's summary.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressAddOnsMotorFragmentTest extends MotorFlow {

    @Test
    public void anAddOnIsPricedIntoTheProposal() throws Exception {
        NavigationActivity activity = startApp();
        MotorProgressStepperFragment stepper = startProduct(activity, "PRMotorImtiazeCO");
        ProgressAddOnsMotorFragment addOns = upToAddOns(activity, stepper);
        LinearLayout cards = addOns.requireView().findViewById(R.id.ll_extentions);
        // Three add-on cards are listed. Before any is chosen, the price is the base 3275 plus 15%
        // VAT.
        assertEquals(3, cards.getChildCount());
        assertEquals(" 3766.25", stepper.insurance_sr.getText().toString());

        chooseAddOn(addOns, 0);

        // Card 0 adds 150 before VAT: (3275 + 150) × 1.15 = 3938.75.
        awaitRunning("the price with roadside assistance", () -> " 3938.75".equals(stepper.insurance_sr.getText().toString()));
    }

    @Test
    public void aSecondPurchaseStartsWithNoAddOnChosen() throws Exception {
        NavigationActivity activity = startApp();
        MotorProgressStepperFragment first = startProduct(activity, "PRMotorImtiazeCO");
        chooseAddOn(upToAddOns(activity, first), 0);
        awaitRunning("the price with roadside assistance", () -> " 3938.75".equals(first.insurance_sr.getText().toString()));

        // A new NavigationActivity begins the second purchase.
        NavigationActivity again = startApp();
        MotorProgressStepperFragment second = startProduct(again, "PRMotorImtiazeCO");
        chooseAddOn(upToAddOns(again, second), 1);

        // 4111.25 is (3275 + 300) plus 15% VAT, so only card 1 is priced. If card 0 had stayed
        // chosen, its 150 would show in the total too.
        awaitRunning("the price with the replacement car alone", () -> " 4111.25".equals(second.insurance_sr.getText().toString()));
    }

    @Test
    public void anEditLinkOfANewPurchasesSummaryReturnsToItsStep() throws Exception {
        NavigationActivity activity = startApp();
        MotorProgressStepperFragment stepper = startProduct(activity, "PRMotorImtiazeCO");
        ProgressAddOnsMotorFragment addOns = upToAddOns(activity, stepper);
        SummeryActivity summary = openSummary(activity, addOns);

        summary.findViewById(R.id.lnEditVehicle).performClick();
        // The edit link asks for confirmation in a dialog, and tapping Proceed sets the summary's
        // result.
        tapWords(ShadowDialog.getLatestDialog(), "Proceed");
        // The summary's result reaches the step that opened it (request 5).
        addOns.onActivityResult(5, shadowOf(summary).getResultCode(), shadowOf(summary).getResultIntent());

        // Page 1 is the vehicle step.
        awaitRunning("the vehicle step", () -> stepper.mViewPager.getCurrentItem() == 1);
    }
}
