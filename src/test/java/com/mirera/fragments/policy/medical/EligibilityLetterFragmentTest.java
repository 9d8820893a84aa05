package com.mirera.fragments.policy.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import android.widget.TextView;

import com.mirera.OnBackend;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J25: the eligibility letter by fax; an empty fax number shows its error and nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class EligibilityLetterFragmentTest extends OnBackend {

    @Test
    public void anEmptyFaxNumberShowsItsErrorAndNothingIsFaxed() throws Exception {
        NavigationActivity activity = startApp();
        MedicalPolicyFragmentTest.openMedicalPolicy(this, activity);
        click(activity, R.id.policy_eligibility);
        assertTrue(shown(activity) instanceof EligibilityLetterFragment);
        Spinner patients = (Spinner) view(activity, R.id.patient_name);
        await("the patients", () -> patients.getAdapter().getCount() == 3);
        assertEquals("Ahmed Ali", patients.getSelectedItem());

        click(activity, R.id.submit_letter);

        TextView fax = (TextView) view(activity, R.id.edit_text__hospital_fax);
        assertEquals(activity.getString(R.string.reg_general_error, activity.getString(R.string.hospital_fax)),
                fax.getHint().toString());
        assertTrue(shown(activity) instanceof EligibilityLetterFragment);
    }
}
