package com.mirera.MotorInsurance;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;

import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Choosing add-ons (J85).
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressAddOnsMotorFragmentTest extends MotorFlow {

    @Test
    public void anAddOnIsPricedIntoTheProposal() throws Exception {
        NavigationActivity activity = startApp();
        MotorProgressStepperFragment stepper = startProduct(activity, "PRMotorImtiazeCO");
        ProgressAddOnsMotorFragment addOns = upToAddOns(activity, stepper);
        LinearLayout cards = addOns.requireView().findViewById(R.id.ll_extentions);
        assertEquals(3, cards.getChildCount());
        assertEquals(" 3766.25", stepper.insurance_sr.getText().toString());

        chooseAddOn(addOns, 0);

        awaitRunning("the price with roadside assistance", () -> " 3938.75".equals(stepper.insurance_sr.getText().toString()));
    }
}
