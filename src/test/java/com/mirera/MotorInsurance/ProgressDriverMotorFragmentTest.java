/*
 * Takes a new PRMotorImtiazeCO purchase through the drivers step, which is page 2 of the stepper.
 * The first test fills in only the main driver and expects the add-ons step with its three cards.
 * The second adds a driver and checks that next is refused until the usage shares are set the
 * accepted way. It then checks the two-driver price.
 */
package com.mirera.MotorInsurance;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;

import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The drivers step.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressDriverMotorFragmentTest extends MotorFlow {

    @Test
    public void theMainDriverIsPricedAndTheAddOnsFollow() throws Exception {
        NavigationActivity activity = startApp();
        MotorProgressStepperFragment stepper = startProduct(activity, "PRMotorImtiazeCO");
        buyNew(activity, stepper);
        vehicleValue(stepper, "95000");
        ProgressDriverMotorFragment drivers = driversStep(stepper);

        fillMainDriver(drivers);
        tap(drivers, R.id.txt_next);

        awaitRunning("the add-ons step", () -> stepper.mViewPager.getCurrentItem() == 3);
        // step5 is the add-ons fragment shown on page 3.
        assertEquals(3, ((LinearLayout) stepper.mSectionsPagerAdapter.step5.requireView().findViewById(R.id.ll_extentions)).getChildCount());
    }

    @Test
    public void theDriversUsageSharesMustMakeAHundred() throws Exception {
        NavigationActivity activity = startApp();
        MotorProgressStepperFragment stepper = startProduct(activity, "PRMotorImtiazeCO");
        ProgressDriverMotorFragment drivers = upToDrivers(activity, stepper);
        addDriver(activity, drivers);

        // With the main driver on txt_percentage_two and the added driver on txt_percentage_one,
        // next is refused.
        mainShare(drivers, R.id.txt_percentage_two);
        rowShare(drivers, 0, R.id.txt_percentage_one);
        tap(drivers, R.id.txt_next);
        // A refused split shows the total_usages_pr toast and leaves the pager on page 2.
        assertEquals(activity.getString(R.string.total_usages_pr), ShadowToast.getTextOfLatestToast());
        assertEquals(2, stepper.mViewPager.getCurrentItem());

        // Changing only the added driver's share is enough for next to go through.
        rowShare(drivers, 0, R.id.txt_percentage_two);
        tap(drivers, R.id.txt_next);
        awaitRunning("the add-ons step", () -> stepper.mViewPager.getCurrentItem() == 3);
        // A second driver adds 100 to the premium: (3275 + 100) + 15% VAT.
        awaitRunning("the price for two drivers", () -> " 3881.25".equals(stepper.insurance_sr.getText().toString()));
    }
}
