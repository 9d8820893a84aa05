/*
 * Checks the profession step reached after buying new. When profession fills it, the chosen
 * qualification, employment type and practice location are kept by name in TinyDB and the stepper
 * moves to step 2. With only a location chosen, Next shows a toast naming the qualification and
 * the stepper stays on step 1.
 */
package com.mirera.medicalMalpractice.ui.fragment.profession;

import static org.junit.Assert.assertEquals;

import com.mirera.MotorInsurance.motorApiCall.TinyDB;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.medicalMalpractice.MalpracticePurchase;
import com.mirera.medicalMalpractice.ui.fragment.policy.ProgressMedicalPolicyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The profession step: qualification, experience, employment and practice location. */
@RunWith(RobolectricTestRunner.class)
public class ProgressMedicalProfessionFragmentTest extends MalpracticePurchase {

    @Test
    public void theChosenProfessionDetailsAreKeptAndTheCustomizeStepFollows() throws Exception {
        NavigationActivity activity = startApp();
        startPurchase(activity);
        buyNew(activity, page(activity, ProgressMedicalPolicyFragment.class));

        profession(activity);

        TinyDB kept = new TinyDB(activity);
        // The values kept are the names as shown, Master, Employed and Riyadh, under keys ending
        // in _NAME.
        assertEquals("Master", kept.getString("MEDICAL_QUALIFICATION_NAME"));
        assertEquals("Employed", kept.getString("MEDICAL_TYPE_EMPLOYMENT_NAME"));
        assertEquals("Riyadh", kept.getString("MEDICAL_LOCATION_PRACTICE_NAME"));
        assertEquals(2, currentStep(activity));
    }

    @Test
    public void nextWithoutAQualificationAsksForIt() throws Exception {
        NavigationActivity activity = startApp();
        startPurchase(activity);
        buyNew(activity, page(activity, ProgressMedicalPolicyFragment.class));
        ProgressMedicalProfessionFragment page = page(activity, ProgressMedicalProfessionFragment.class);
        // Only the location is picked, so the qualification is the missing field.
        choose(page, R.id.locationSpinner, 1);

        click(page, R.id.txt_next);

        assertEquals(activity.getString(R.string.please_select) + " " + activity.getString(R.string.str_val_qualification),
                ShadowToast.getTextOfLatestToast());
        // Step 1 stays current, so Next did not advance.
        assertEquals(1, currentStep(activity));
    }
}
