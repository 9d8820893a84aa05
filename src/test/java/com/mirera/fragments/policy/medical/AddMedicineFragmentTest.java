/*
 * Tests adding medicines to a new Dawae request, using DawaeStep1FragmentTest's helpers to open
 * the request and choose a patient, region and pharmacy. fill() drives the add-medicine form: the
 * diagnosis spinner, a medicine picked from the dialog the name field opens, the quantity and the
 * refill period. One test checks that an added medicine appears as a row on the request and can be
 * edited in place. The other checks that a medicine the cover excludes shows the backend's
 * message, keeps the form shown and adds no row.
 */
package com.mirera.fragments.policy.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirera.MotorInsurance.motorApiCall.TinyDB;
import com.mirera.OnBackend;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.dialogs.MedicineDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A medicine added to a new request and edited; a medicine the cover does not refill is
 * refused with the backend's message.
 */
@RunWith(RobolectricTestRunner.class)
public class AddMedicineFragmentTest extends OnBackend {

    @Before
    public void freshApp() {
        // TinyDB.stingSet is static, so it is cleared to keep values from an earlier test out; the
        // permissions come from the step 1 test's helper.
        TinyDB.stingSet.clear();
        DawaeStep1FragmentTest.allowPermissions();
    }

    /** A new request for Omar Ahmed (no draft) at Nahdi Olaya, and "add medicine". */
    private DawaeStep1Fragment startRequest(NavigationActivity activity) throws Exception {
        // Returns the step 1 fragment, whose view later holds the request's medicine list.
        DawaeStep1FragmentTest.openRequest(this, activity, false);
        DawaeStep1Fragment step1 = DawaeStep1FragmentTest.choosePatient(activity, "Omar Ahmed");
        DawaeStep1FragmentTest.select(step1.requireView().findViewById(R.id.regionSpinner), "Central Region");
        DawaeStep1FragmentTest.select(step1.requireView().findViewById(R.id.phramacySpinner), "Nahdi Olaya");
        return step1;
    }

    /** The medicine chosen from the list that the name field opens. */
    private static void chooseMedicine(NavigationActivity activity, String name) {
        // Clicking the name field shows the MedicineDialog, which is found by its tag.
        click(activity, R.id.medNameTxt);
        MedicineDialog dialog = (MedicineDialog) activity.getSupportFragmentManager().findFragmentByTag("MedicineDialog");
        // The list is laid out so its rows are children. The first row whose text equals the name
        // is clicked, and a name that is not there fails the test.
        RecyclerView names = (RecyclerView) MedicalPolicyFragmentTest.laidOut(dialog.requireView().findViewById(R.id.medRv));
        for (int i = 0; i < names.getChildCount(); i++) {
            if (name.equals(((TextView) names.getChildAt(i)).getText().toString())) {
                names.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no medicine " + name);
    }

    /** Fills the medicine form: diagnosis, name, quantity and refill period. */
    private static void fill(NavigationActivity activity, String diagnosis, String medicine, String quantity)
            throws Exception {
        assertTrue(shown(activity) instanceof AddMedicineFragment);
        Spinner diagnoses = (Spinner) view(activity, R.id.diagnosisSpinner);
        // The diagnosis is selected only when it differs, because selecting it reloads the
        // medicines, which settle(1000) waits for. When editing, the diagnosis already matches, so
        // the loaded list stays as it is.
        if (!diagnosis.equals(DawaeStep1FragmentTest.selected(diagnoses))) {
            DawaeStep1FragmentTest.select(diagnoses, diagnosis);
            // The medicines for the diagnosis at the pharmacy (getDawaiMedicine).
            settle(1000);
        }
        // A null medicine leaves the name field as it is.
        if (medicine != null) {
            chooseMedicine(activity, medicine);
        }
        DawaeStep1FragmentTest.select((Spinner) view(activity, R.id.quantitySpinner), quantity);
        // The refill period is always "Every month" here, which is why the edit test expects it
        // back.
        DawaeStep1FragmentTest.select((Spinner) view(activity, R.id.refillSpinner), "Every month");
    }

    /**
     * Returns the first row of the laid-out rv_Med list; each test adds at most one medicine, so
     * row 0 is that medicine.
     */
    private static View medicineRow(DawaeStep1Fragment step1) {
        return MedicalPolicyFragmentTest.laidOut(step1.requireView().findViewById(R.id.rv_Med)).getChildAt(0);
    }

    @Test
    public void aMedicineIsAddedAndEdited() throws Exception {
        NavigationActivity activity = startApp();
        DawaeStep1Fragment step1 = startRequest(activity);

        step1.requireView().findViewById(R.id.add_medicine_container).performClick();
        idle();
        fill(activity, "Diabetes", "Metformin 500 mg", "2");
        click(activity, R.id.add_to_list);
        // After add_to_list the app returns to DawaeProgressFragment. A non-null step1.getView()
        // shows that step 1's view exists again before its rows are read.
        await("the request again", () -> shown(activity) instanceof DawaeProgressFragment && step1.getView() != null);
        await("the medicine on the request", () -> DawaeStep1FragmentTest.rows(step1, R.id.rv_Med) == 1);
        View row = medicineRow(step1);
        assertEquals("Metformin 500 mg", ((TextView) row.findViewById(R.id.medicineText)).getText().toString());
        assertEquals("Diabetes", ((TextView) row.findViewById(R.id.diagnosisText)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.quauntityText)).getText().toString());

        // The row's edit button reopens the form filled with the row's values, and the name is
        // awaited because it is set after the form opens.
        row.findViewById(R.id.edit_item).performClick();
        idle();
        assertTrue(shown(activity) instanceof AddMedicineFragment);
        await("the medicine being edited", () -> "Metformin 500 mg".equals(
                ((TextView) view(activity, R.id.medNameTxt)).getText().toString()));
        assertEquals("Diabetes", DawaeStep1FragmentTest.selected((Spinner) view(activity, R.id.diagnosisSpinner)));
        assertEquals("2", DawaeStep1FragmentTest.selected((Spinner) view(activity, R.id.quantitySpinner)));
        assertEquals("Every month", DawaeStep1FragmentTest.selected((Spinner) view(activity, R.id.refillSpinner)));
        // Only the medicine and the quantity change, and the saved edit replaces the same row, so
        // the count stays at one.
        chooseMedicine(activity, "Insulin Glargine");
        DawaeStep1FragmentTest.select((Spinner) view(activity, R.id.quantitySpinner), "3");
        click(activity, R.id.add_to_list);
        await("the request again", () -> shown(activity) instanceof DawaeProgressFragment && step1.getView() != null);
        // The row count and the new name are awaited together, because the list may update after
        // the screen returns.
        await("the edited medicine", () -> DawaeStep1FragmentTest.rows(step1, R.id.rv_Med) == 1
                && "Insulin Glargine".equals(((TextView) medicineRow(step1).findViewById(R.id.medicineText)).getText().toString()));
        assertEquals("3", ((TextView) medicineRow(step1).findViewById(R.id.quauntityText)).getText().toString());
    }

    @Test
    public void aMedicineTheCoverDoesNotRefillIsRefused() throws Exception {
        NavigationActivity activity = startApp();
        DawaeStep1Fragment step1 = startRequest(activity);

        step1.requireView().findViewById(R.id.add_medicine_container).performClick();
        idle();
        fill(activity, "Diabetes", "Sitagliptin 100 mg", "1");
        click(activity, R.id.add_to_list);
        // The refusal comes back as the backend's message, and the form stays shown.
        awaitMessage("Sitagliptin is not covered by your class of cover.");
        assertTrue(shown(activity) instanceof AddMedicineFragment);

        // Back on the request, no medicine was added.
        activity.onBackPressed();
        // The same wait as after an add, so the count of zero below is read from step 1's current
        // view.
        await("the request again", () -> shown(activity) instanceof DawaeProgressFragment && step1.getView() != null);
        assertEquals(0, DawaeStep1FragmentTest.rows(step1, R.id.rv_Med));
    }
}
