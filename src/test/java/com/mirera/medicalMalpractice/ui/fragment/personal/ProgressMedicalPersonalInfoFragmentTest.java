/*
 * Walks a new purchase to the personal step and checks that the details fetched for the ID are
 * shown, the name and the gender, and that Next from there opens the summary. After personal
 * returns, TinyDB must hold the codes for gender, nationality and city, and the mobile number with
 * a leading plus.
 */
package com.mirera.medicalMalpractice.ui.fragment.personal;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.mirera.MotorInsurance.motorApiCall.TinyDB;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.medicalMalpractice.MalpracticePurchase;
import com.mirera.medicalMalpractice.ui.activity.summary.MedicalSummeryActivity;
import com.mirera.medicalMalpractice.ui.fragment.policy.ProgressMedicalPolicyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The personal step: what the registry knows, and the rest filled in; the summary opens. */
@RunWith(RobolectricTestRunner.class)
public class ProgressMedicalPersonalInfoFragmentTest extends MalpracticePurchase {

    @Test
    public void theRegistryNameIsShownAndNextOpensTheSummary() throws Exception {
        NavigationActivity activity = startApp();
        startPurchase(activity);
        buyNew(activity, page(activity, ProgressMedicalPolicyFragment.class));
        profession(activity);
        customize(activity, 1);
        history(activity);
        ProgressMedicalPersonalInfoFragment page = page(activity, ProgressMedicalPersonalInfoFragment.class);
        // The name is filled in after the step opens, so the test waits for it instead of reading
        // it at once.
        await("the registry's name", () -> "Omar Hassan Nabil".contentEquals(
                ((TextView) page.requireView().findViewById(R.id.tvUserName)).getText()));
        assertEquals(activity.getString(R.string.male),
                ((TextView) page.requireView().findViewById(R.id.tvGender)).getText().toString());

        MedicalSummeryActivity summary = personal(activity);

        TinyDB kept = new TinyDB(activity);
        assertEquals("M", kept.getString("MEDICAL_INSURANCE_GENDER"));
        assertEquals("EG", kept.getString("MEDICAL_NATIONALITY_CODE"));
        assertEquals("11", kept.getString("MEDICAL_CITY_CODE"));
        // The number is kept in international form: MOBILE with a plus sign in front.
        assertEquals("+" + MOBILE, kept.getString("MEDICAL_MOBILE_NUMBER"));
        assertEquals(MedicalSummeryActivity.class, summary.getClass());
    }
}
