/*
 * Drives the first page of the medicine request stepper through the screen's own views: the refill
 * home's new or previous request button opens a DawaeProgressFragment, whose pages are found among
 * its child fragments and whose ViewPager's current item tells the step. Before each test the
 * static TinyDB.stingSet is emptied and the permissions are granted, so no earlier test's state or
 * a permission prompt changes what the screens do. The helpers must run in order: openRequest,
 * then choosePatient (which waits for the patient's regions and pharmacies), then select,
 * attachPhoto or the date pickers on that page, then the next button.
 */
package com.mirera.fragments.policy.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mirera.MireraApplication;
import com.mirera.MotorInsurance.motorApiCall.TinyDB;
import com.mirera.OnBackend;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.model.reimburse.apply.description.response.Keyvalue;
import com.mirera.model.dawae.region.response.Regions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Calendar;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;

/**
 * A new medicine request's first step (patient, region, pharmacy, the medicines kept from the
 * patient's draft and a photo); without a medicine the step asks for one. A previous request
 * repeated, its medicine picked from the patient's history within a date range.
 */
@RunWith(RobolectricTestRunner.class)
public class DawaeStep1FragmentTest extends OnBackend {

    /**
     * Runs before every test, ahead of startApp, so the cleared set and the granted permissions
     * are already in place when the first screen reads them.
     */
    @Before
    public void forgetIgnoredRequests() {
        TinyDB.stingSet.clear();
        allowPermissions();
    }

    /** The user has allowed the app the camera, the photos and the location. */
    static void allowPermissions() {
        // Granted on the application, not on an activity: no activity exists yet when this runs
        // from the @Before method, and a grant on the application holds for the activity started
        // later.
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** From the medical policy's refill home, "new request" (or "previous request"). */
    static DawaeProgressFragment openRequest(OnBackend test, NavigationActivity activity, boolean previous) throws Exception {
        // Both buttons lead to the same stepper fragment; the assert comes before the cast, so a
        // wrong screen fails with an assertion rather than a ClassCastException.
        DawaeRequestFragmentTest.openDawae(test, activity);
        click(activity, previous ? R.id.previousRequest : R.id.newRequest);
        assertTrue(shown(activity) instanceof DawaeProgressFragment);
        return (DawaeProgressFragment) shown(activity);
    }

    /** The page of the request's stepper of this kind. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(NavigationActivity activity, Class<T> kind) {
        // Searches the shown fragment's child fragments by type and returns the first match; a
        // page not yet attached to that manager is not found and the AssertionError below is
        // thrown.
        for (Fragment fragment : shown(activity).getChildFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        throw new AssertionError("no page " + kind.getSimpleName());
    }

    static int step(NavigationActivity activity) {
        // The ViewPager's item index is zero-based: 0 is this first step and 1 the delivery step
        // the tests wait for.
        return ((ViewPager) shown(activity).requireView().findViewById(R.id.container)).getCurrentItem();
    }

    /** Chooses the spinner's entry that reads this text. */
    static void select(Spinner spinner, String text) {
        // Matches on the text a row shows: a Keyvalue by its value, a Regions by its region name,
        // anything else by String.valueOf; the first row whose text matches is chosen.
        for (int i = 0; i < spinner.getCount(); i++) {
            Object item = spinner.getItemAtPosition(i);
            String shown = item instanceof Keyvalue ? ((Keyvalue) item).getValue()
                    : item instanceof Regions ? ((Regions) item).getRegionName() : String.valueOf(item);
            if (text.equals(shown)) {
                // Robolectric reports a setSelection to the listener twice; a finger's choice is
                // reported once.
                AdapterView.OnItemSelectedListener listener = spinner.getOnItemSelectedListener();
                // With the listener detached, the idle lets the selection callbacks that
                // setSelection queues run with nobody to receive them.
                spinner.setOnItemSelectedListener(null);
                spinner.setSelection(i);
                idle();
                spinner.setOnItemSelectedListener(listener);
                if (listener != null) {
                    // The listener, put back, is then called once by hand with the selected row's
                    // view, position and id, as a single tap would report it.
                    listener.onItemSelected(spinner, spinner.getSelectedView(), i, spinner.getSelectedItemId());
                }
                idle();
                return;
            }
        }
        // Reached only when no row matches, for example when the spinner's entries have not
        // arrived yet.
        throw new AssertionError("no " + text + " in the spinner");
    }

    /**
     * Uses the same text mapping as select; with nothing selected, getSelectedItem gives null,
     * neither instanceof test holds and the result is the string "null".
     */
    static String selected(Spinner spinner) {
        Object item = spinner.getSelectedItem();
        return item instanceof Keyvalue ? ((Keyvalue) item).getValue()
                : item instanceof Regions ? ((Regions) item).getRegionName() : String.valueOf(item);
    }

    /** Chooses the patient and waits until the step's lists for that patient are there. */
    static DawaeStep1Fragment choosePatient(NavigationActivity activity, String name) throws Exception {
        // Selecting before the four patient entries exist would fail in select, so the count is
        // awaited first; the regions and pharmacies are then awaited at three entries each, as
        // they fill in only after a patient is chosen.
        DawaeStep1Fragment step1 = page(activity, DawaeStep1Fragment.class);
        Spinner patients = step1.requireView().findViewById(R.id.patient_name);
        await("the patients", () -> patients.getCount() == 4);
        select(patients, name);
        Spinner regions = step1.requireView().findViewById(R.id.regionSpinner);
        Spinner pharmacies = step1.requireView().findViewById(R.id.phramacySpinner);
        await("the regions and pharmacies", () -> regions.getCount() == 3 && pharmacies.getCount() == 3);
        return step1;
    }

    /** A photo picked from the gallery for the request. */
    static void attachPhoto(NavigationActivity activity, DawaeStep1Fragment step1) throws Exception {
        // A real PNG is written so that the screen can read and decode the picked file;
        // deleteOnExit removes it when the test JVM ends.
        File photo = File.createTempFile("prescription", ".png");
        photo.deleteOnExit();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);

        step1.requireView().findViewById(R.id.upload_container).performClick();
        idle();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView options = chooser.getListView();
        // Row 1 of the source chooser is taken, and the ACTION_OPEN_DOCUMENT check below confirms
        // it is the gallery; the row's view, position 1 and id 1 are passed as a tap would give
        // them.
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        idle();
        ShadowActivity shadow = shadowOf(activity);
        // peek leaves the started intent queued; receiveResult then answers that same intent with
        // RESULT_OK and the file's Uri as its data.
        Intent request = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.getAction());
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
    }

    /**
     * Counts the adapter's items, not laid-out children, so the result does not depend on the list
     * having been measured.
     */
    static int rows(DawaeStep1Fragment step1, int list) {
        RecyclerView rows = step1.requireView().findViewById(list);
        return rows.getAdapter().getItemCount();
    }

    @Test
    public void theFirstStepTakesThePatientPharmacyMedicinesAndAPhoto() throws Exception {
        NavigationActivity activity = startApp();
        openRequest(this, activity, false);

        // Mona Ali's unsent request is kept: two medicines at Al Dawaa Tahlia.
        DawaeStep1Fragment step1 = choosePatient(activity, "Mona Ali");
        // The draft's medicines load after the patient is chosen, so their two rows are awaited
        // rather than asserted at once.
        await("the medicines of the draft", () -> rows(step1, R.id.rv_Med) == 2);
        View root = step1.requireView();
        assertEquals("Al Dawaa Tahlia", selected(root.findViewById(R.id.phramacySpinner)));
        assertEquals(View.VISIBLE, root.findViewById(R.id.nextBtn).getVisibility());
        assertEquals("Attach a photo of the prescription if you have one.",
                ((TextView) root.findViewById(R.id.note_extra)).getText().toString());
        select(root.findViewById(R.id.regionSpinner), "Central Region");
        ((TextView) root.findViewById(R.id.edit_text_mobile)).setText("966500000011");
        attachPhoto(activity, step1);
        assertEquals(1, rows(step1, R.id.childRecylerView));

        // Pressing next moves the pager to index 1, and the chosen pharmacy's name is then
        // expected on the delivery page.
        root.findViewById(R.id.nextBtn).performClick();
        await("the delivery step", () -> step(activity) == 1);
        assertEquals("Al Dawaa Tahlia", ((TextView) page(activity, DawaeStep2Fragment.class).requireView()
                .findViewById(R.id.text_pharmacy)).getText().toString());
        // The photo was uploaded (attachDocuments) and its reference goes with the request.
        assertEquals(1, step1.getAttachmentListArrayList().size());
    }

    @Test
    public void theDraftLoadsWhenRequestsGoOutOneAtATime() throws Exception {
        NavigationActivity activity = startApp();
        // The draft's second medicine name call waits while the first runs; the regions, asked for
        // with the pre-login key, must not take that call's turn.
        ((OkHttpClient) ((MireraApplication) RuntimeEnvironment.getApplication()).getRetrofit().callFactory())
                .dispatcher().setMaxRequests(1);
        // The one-request cap is set before login and the policy screens are opened, so every call
        // from here on waits for the one before it.
        openRequest(this, activity, false);

        DawaeStep1Fragment step1 = choosePatient(activity, "Mona Ali");
        await("the medicines of the draft", () -> rows(step1, R.id.rv_Med) == 2);
    }

    @Test
    public void withoutAMedicineTheStepAsksToAddOne() throws Exception {
        NavigationActivity activity = startApp();
        openRequest(this, activity, false);

        DawaeStep1Fragment step1 = choosePatient(activity, "Omar Ahmed");
        View root = step1.requireView();
        select(root.findViewById(R.id.regionSpinner), "Central Region");
        select(root.findViewById(R.id.phramacySpinner), "Nahdi Olaya");
        ((TextView) root.findViewById(R.id.edit_text_mobile)).setText("966500000012");
        // Omar Ahmed has no draft, so the medicine list starts empty and nothing is added before
        // next is pressed.
        assertEquals(0, rows(step1, R.id.rv_Med));

        root.findViewById(R.id.nextBtn).performClick();
        awaitMessage(activity.getString(R.string.failure_medicine));
        // After the message the pager has not moved: the step stays at index 0.
        assertEquals(0, step(activity));
    }

    /** Picks a date this many days back in the picker that the date field opens. */
    static void pickDaysAgo(View field, int days) {
        // The field's click opens the picker; the date is the current day moved back by
        // Calendar.add, which carries across month and year ends, so 150 days back from mid-year
        // lands about five months earlier.
        field.performClick();
        idle();
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, -days);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // Pressing the positive button, not only updateDate, is what reports the picked date to
        // the screen.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void aPreviousRequestIsRepeatedFromTheHistoryOfADateRange() throws Exception {
        NavigationActivity activity = startApp();
        openRequest(this, activity, true);

        DawaeStep1Fragment step1 = choosePatient(activity, "Ahmed Ali");
        View root = step1.requireView();
        // In previous request mode the header of the new medicine list stays hidden, as only the
        // history list is used.
        assertEquals(View.GONE, root.findViewById(R.id.madicineHeaderLayout).getVisibility());
        // Ahmed Ali's refills of the last three months: five medicines.
        await("the history of the last three months", () -> rows(step1, R.id.rv_preMed) == 5);

        // Moving the start back to 150 days widens the range from three months and brings in one
        // more refill, six in all; moving the end back to 100 days then leaves only the one refill
        // between those two dates.
        pickDaysAgo(root.findViewById(R.id.dateFromLayout), 150);
        assertEquals(6, rows(step1, R.id.rv_preMed));
        pickDaysAgo(root.findViewById(R.id.dateToLayout), 100);
        assertEquals(1, rows(step1, R.id.rv_preMed));
        RecyclerView history = (RecyclerView) MedicalPolicyFragmentTest.laidOut(root.findViewById(R.id.rv_preMed));
        View losartan = history.getChildAt(0);
        assertEquals("AP-7001", ((TextView) losartan.findViewById(R.id.reqNoTxt)).getText().toString());
        assertEquals("Losartan 50 mg", ((TextView) losartan.findViewById(R.id.medicineText)).getText().toString());
        // Ticking the row's checkbox picks AP-7001's medicine to repeat; without a picked medicine
        // the next press would not move to the delivery step.
        losartan.findViewById(R.id.med_checkbox).performClick();

        select(root.findViewById(R.id.regionSpinner), "Central Region");
        select(root.findViewById(R.id.phramacySpinner), "Nahdi Olaya");
        ((TextView) root.findViewById(R.id.edit_text_mobile)).setText("966500000001");
        root.findViewById(R.id.nextBtn).performClick();
        await("the delivery step", () -> step(activity) == 1);
        assertEquals("Nahdi Olaya", ((TextView) page(activity, DawaeStep2Fragment.class).requireView()
                .findViewById(R.id.text_pharmacy)).getText().toString());
    }
}
