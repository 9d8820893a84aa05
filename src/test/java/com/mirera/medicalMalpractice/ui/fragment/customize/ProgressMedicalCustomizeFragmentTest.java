/*
 * Checks the customize step, where the insurance period and the limit of indemnity are picked.
 * With both chosen, the price bar shows the repriced total and TinyDB keeps the indemnity's key
 * and amount. With only the period chosen, Next shows a toast naming the missing field and leaves
 * the stepper where it was.
 */
package com.mirera.medicalMalpractice.ui.fragment.customize;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.mirera.MotorInsurance.motorApiCall.TinyDB;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.medicalMalpractice.MalpracticePurchase;
import com.mirera.medicalMalpractice.ui.fragment.policy.ProgressMedicalPolicyFragment;
import com.mirera.medicalMalpractice.ui.fragment.stepper.MedicalProgressStepperFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The customize step: the period and the indemnity give the price (getPrice). */
@RunWith(RobolectricTestRunner.class)
public class ProgressMedicalCustomizeFragmentTest extends MalpracticePurchase {

    @Test
    public void thePeriodAndIndemnityArePricedIntoThePriceBar() throws Exception {
        NavigationActivity activity = startApp();
        MedicalProgressStepperFragment stepper = startPurchase(activity);
        buyNew(activity, page(activity, ProgressMedicalPolicyFragment.class));
        profession(activity);

        // The second argument picks indemnity option 2, which the check below prices with a factor
        // of 1.5.
        customize(activity, 2);

        // General practitioner 330 x 1.5 (indemnity 2) x 1 year = 495, fee 20, VAT 15%: 592.25
        assertEquals("SR 592.25", ((TextView) stepper.requireView().findViewById(R.id.insurance_sr)).getText().toString());
        // TinyDB keeps the option's key, 2, and its amount, 1500000, both as strings.
        assertEquals("2", new TinyDB(activity).getString("MEDICAL_INDEMNITY_KEY"));
        assertEquals("1500000", new TinyDB(activity).getString("MEDICAL_INDEMNITY_VALUE"));
    }

    @Test
    public void nextWithoutAnIndemnityAsksForIt() throws Exception {
        NavigationActivity activity = startApp();
        startPurchase(activity);
        buyNew(activity, page(activity, ProgressMedicalPolicyFragment.class));
        profession(activity);
        ProgressMedicalCustomizeFragment page = page(activity, ProgressMedicalCustomizeFragment.class);
        // Only the period is chosen, so the indemnity is the missing value.
        choose(page, R.id.insurancePeriodSpinner, 1);

        click(page, R.id.txt_next);

        assertEquals(activity.getString(R.string.please_select) + " " + activity.getString(R.string.limit_of_indemnity_val),
                ShadowToast.getTextOfLatestToast());
        // Step 2 is still current, so Next did not advance.
        assertEquals(2, currentStep(activity));
    }
}
