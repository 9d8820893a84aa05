/*
 * Starts the app, opens the PRMotorImtiazeCO product and checks the stepper that results: four
 * pages, the titles of the first and last pages, the first page showing, and the saved coverage
 * flag.
 */
package com.mirera.MotorInsurance;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The motor product's info sheet and the stepper it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MotorInsuranceInfoDialogTest extends MotorFlow {

    @Test
    public void getStartedOpensTheStepperWithItsSteps() throws Exception {
        NavigationActivity activity = startApp();

        MotorProgressStepperFragment stepper = startProduct(activity, "PRMotorImtiazeCO");

        ViewPager pager = stepper.mViewPager;
        // The pages run from 0 to 3, so page 3 is the add-ons step.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(activity.getString(R.string.step_policy), pager.getAdapter().getPageTitle(0));
        assertEquals(activity.getString(R.string.step_add_ons), pager.getAdapter().getPageTitle(3));
        assertEquals(0, pager.getCurrentItem());
        // A new TinyDB on the same activity reads the stored "coverage" entry, which must be "no"
        // right after the product opens.
        assertEquals("no", new com.mirera.MotorInsurance.motorApiCall.TinyDB(activity).getString("coverage"));
    }
}
