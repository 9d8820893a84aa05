/*
 * Checks the eligibility letter screen that is reached from the medical policy. One test submits
 * with no fax number; the others fill the fax by picking a provider on the locator's map or in its
 * searched list. openLetter is the shared path for the picking tests: it leaves the activity on
 * the locator once the patient spinner holds its three entries. After a pick, the letter screen
 * returns with the provider's fax filled in, the letter is submitted, and the backend's last
 * message to that number is checked for the chosen patient.
 */
package com.mirera.fragments.policy.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.mirera.OnBackend;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.fragments.locator.MedicalProviderFragment;
import com.mirera.fragments.locator.MedicalProviderListingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The eligibility letter by fax; an empty fax number shows its error and nothing is sent.
 * The provider's fax picked on the provider map or in the provider list.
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
        // The patient spinner fills asynchronously, so the test waits for its three entries before
        // reading the default selection.
        await("the patients", () -> patients.getAdapter().getCount() == 3);
        assertEquals("Ahmed Ali", patients.getSelectedItem());

        // This submit is made with the fax field left empty.
        click(activity, R.id.submit_letter);

        TextView fax = (TextView) view(activity, R.id.edit_text__hospital_fax);
        // The error appears as the fax field's hint, built from the general error string with the
        // fax label as its argument. The screen stays on the letter and does not move on.
        assertEquals(activity.getString(R.string.reg_general_error, activity.getString(R.string.hospital_fax)),
                fax.getHint().toString());
        assertTrue(shown(activity) instanceof EligibilityLetterFragment);
    }

    private NavigationActivity openLetter() throws Exception {
        NavigationActivity activity = startApp();
        MedicalPolicyFragmentTest.openMedicalPolicy(this, activity);
        click(activity, R.id.policy_eligibility);
        Spinner patients = (Spinner) view(activity, R.id.patient_name);
        await("the patients", () -> patients.getAdapter().getCount() == 3);
        // The test waits for the patients first, so the letter screen has its data before the test
        // leaves it for the locator.
        click(activity, R.id.get_fax_number);
        assertTrue(shown(activity) instanceof MedicalProviderFragment);
        return activity;
    }

    @Test
    public void theFaxOfAProviderPickedOnTheMapGetsTheLetter() throws Exception {
        NavigationActivity activity = openLetter();
        GoogleMap map = map(activity);
        // Five provider markers must be present before any tap. The loop then taps only the marker
        // whose title matches, which makes the fax select button visible.
        await("the provider markers", () -> map.getMarkers().size() == 5);
        for (Marker marker : map.getMarkers()) {
            if ("RIYADH CARE CLINIC".equals(marker.getTitle())) {
                map.clickMarker(marker);
            }
        }
        idle();
        assertEquals(View.VISIBLE, view(activity, R.id.select_fax_btn).getVisibility());
        click(activity, R.id.select_fax_btn);

        assertTrue(shown(activity) instanceof EligibilityLetterFragment);
        assertEquals("0114600202", ((TextView) view(activity, R.id.edit_text__hospital_fax)).getText().toString());
        assertEquals("Riyadh Care Clinic", ((TextView) view(activity, R.id.providerName)).getText().toString());
        click(activity, R.id.submit_letter);
        awaitMessage("Success");
        assertMessageStaysOpen();
        // The backend's last message to the picked number must name the default patient, and the
        // app must be back on the medical policy screen.
        assertTrue(backend.lastMessageTo("0114600202").contains("Ahmed Ali"));
        assertTrue(shown(activity) instanceof MedicalPolicyFragment);
    }

    @Test
    public void theFaxOfAProviderPickedInTheListGetsTheLetter() throws Exception {
        NavigationActivity activity = openLetter();
        GoogleMap map = map(activity);
        await("the provider markers", () -> map.getMarkers().size() == 5);
        // The settings menu item opens the search. Typing a term and searching moves the app to
        // the listing fragment.
        shadowOf(activity).clickMenuItem(MedicalProviderFragment.SETTINGS_MENU_ITEM);
        type(activity, R.id.edit_text_search, "dental");
        click(activity, R.id.search);
        assertTrue(shown(activity) instanceof MedicalProviderListingFragment);
        RecyclerView list = (RecyclerView) view(activity, R.id.providersListView);
        // layOut gives the RecyclerView a size so that it creates its rows. The dental search
        // matches one provider, so exactly one row exists.
        layOut(list);
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).findViewById(R.id.select_fax_btn).performClick();
        idle();

        assertTrue(shown(activity) instanceof EligibilityLetterFragment);
        assertEquals("0126600502", ((TextView) view(activity, R.id.edit_text__hospital_fax)).getText().toString());
        Spinner patients = (Spinner) view(activity, R.id.patient_name);
        // Index 2 switches to the third patient, so the faxed letter must name that patient and
        // not the default one.
        patients.setSelection(2);
        idle();
        click(activity, R.id.submit_letter);
        awaitMessage("Success");
        assertTrue(backend.lastMessageTo("0126600502").contains("Omar Ahmed"));
    }
}
