/*
 * Drives the medicine request wizard in Robolectric from its first step into the delivery step and
 * checks what that step sends. The helpers chain together: toStep2 opens the request and hands off
 * to fillTheFirstStep, which completes step 1 and returns the step-2 fragment; chooseDayAndTime
 * and map then act on that fragment's views. Each test reads the wizard's position through
 * DawaeStep1FragmentTest.step, where 0, 1 and 2 are the first, delivery and summary steps. The
 * static TinyDB set is cleared before every test, so nothing stored in one run carries into the
 * next.
 */
package com.mirera.fragments.policy.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.mirera.MotorInsurance.motorApiCall.TinyDB;
import com.mirera.OnBackend;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.fragments.login.LoggedInHomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The request delivered on a day, in a time slot, to a point on the map, or picked up at the
 * pharmacy; submitted, its last step shows the backend's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class DawaeStep2FragmentTest extends OnBackend {

    @Before
    public void freshApp() {
        // stingSet is static and outlives a single test in the same JVM, so it is emptied here
        // before the permissions are granted.
        TinyDB.stingSet.clear();
        DawaeStep1FragmentTest.allowPermissions();
    }

    /** Mona Ali's request (her draft's two medicines at Al Dawaa Tahlia and a photo) up to step 2. */
    private DawaeStep2Fragment toStep2(NavigationActivity activity) throws Exception {
        DawaeStep1FragmentTest.openRequest(this, activity, false);
        // Kept apart from toStep2 so a test can redo step 1 on an activity that is already past
        // login, as the recreation test does after going back.
        return fillTheFirstStep(activity);
    }

    private static DawaeStep2Fragment fillTheFirstStep(NavigationActivity activity) throws Exception {
        DawaeStep1Fragment step1 = DawaeStep1FragmentTest.choosePatient(activity, "Mona Ali");
        // The next click waits until the chosen patient's draft has put its two rows into the
        // medicines list.
        await("the medicines of the draft", () -> DawaeStep1FragmentTest.rows(step1, R.id.rv_Med) == 2);
        View root = step1.requireView();
        DawaeStep1FragmentTest.select(root.findViewById(R.id.regionSpinner), "Central Region");
        ((TextView) root.findViewById(R.id.edit_text_mobile)).setText("966500000011");
        DawaeStep1FragmentTest.attachPhoto(activity, step1);
        root.findViewById(R.id.nextBtn).performClick();
        // Step index 1 is the delivery step, so reaching it means step 1 accepted the region,
        // mobile and photo.
        await("the delivery step", () -> DawaeStep1FragmentTest.step(activity) == 1);
        // The step-2 page is found among the wizard's pages by its class. Its own mobile field is
        // filled as well before the fragment is returned.
        DawaeStep2Fragment step2 = DawaeStep1FragmentTest.page(activity, DawaeStep2Fragment.class);
        ((TextView) step2.requireView().findViewById(R.id.edit_text_mobile)).setText("966500000011");
        return step2;
    }

    /** Delivery the day after tomorrow in the afternoon. */
    private static String chooseDayAndTime(DawaeStep2Fragment step2) {
        View root = step2.requireView();
        // The delivery option is clicked before the date layout, and the date layout's click opens
        // the picker.
        root.findViewById(R.id.delivery_container).performClick();
        root.findViewById(R.id.dateLayout).performClick();
        idle();
        // The date is two days after the run date, and Calendar.add rolls the month over: a run on
        // 30 January gives 1 February.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        // The latest dialog is the picker that was just opened. Calendar.MONTH is already
        // zero-based, as updateDate expects, so no offset is applied.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        DawaeStep1FragmentTest.select(root.findViewById(R.id.timeSpinner), "Afternoon");
        // %tF formats the Calendar as yyyy-MM-dd. The English locale keeps the digits ASCII, so
        // the string can be compared with the date text and the backend's answer.
        return String.format(Locale.ENGLISH, "%tF", day);
    }

    private static GoogleMap map(DawaeStep2Fragment step2) {
        SupportMapFragment mapFragment = (SupportMapFragment) step2.getChildFragmentManager()
                .findFragmentById(R.id.MapFrameLayout);
        // getMapAsync hands the map to a callback, so an AtomicReference captures it. idle() runs
        // before the read so the callback has had its chance to fire.
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        mapFragment.getMapAsync(map::set);
        idle();
        return map.get();
    }

    @Test
    public void aRequestThatTheSystemRecreatedGoesBackAndOnAgain() throws Exception {
        // setup() takes the activity through create, start and resume, so it can later be
        // recreated the way a configuration change would.
        ActivityController<NavigationActivity> app = Robolectric.buildActivity(NavigationActivity.class).setup();
        idle();
        toStep2(app.get());

        app.recreate();
        idle();
        // app.get() is read again because recreate replaces the activity instance. The wizard must
        // come back on step 1, and a back press must return it to step 0.
        NavigationActivity activity = app.get();
        assertEquals(1, DawaeStep1FragmentTest.step(activity));
        activity.onBackPressed();
        idle();
        assertEquals(0, DawaeStep1FragmentTest.step(activity));

        // Completing step 1 again on the recreated activity shows that the wizard still moves
        // forward after being restored.
        fillTheFirstStep(activity);
    }

    @Test
    public void aDeliveryIsSubmittedAndTheHistoryListsIt() throws Exception {
        NavigationActivity activity = startApp();
        DawaeStep2Fragment step2 = toStep2(activity);
        assertEquals("Al Dawaa Tahlia", ((TextView) step2.requireView().findViewById(R.id.text_pharmacy)).getText().toString());

        String day = chooseDayAndTime(step2);
        assertEquals(day, ((TextView) step2.requireView().findViewById(R.id.date_text)).getText().toString());
        GoogleMap map = map(step2);
        // A single tap on the map must leave exactly one marker, the delivery point.
        map.clickMap(new LatLng(24.7136, 46.6753));
        assertEquals(1, map.getMarkers().size());
        step2.requireView().findViewById(R.id.remainder_checkbox).performClick();
        step2.requireView().findViewById(R.id.submitBtn).performClick();

        await("the summary step", () -> DawaeStep1FragmentTest.step(activity) == 2);
        DawaeStep3Fragment step3 = DawaeStep1FragmentTest.page(activity, DawaeStep3Fragment.class);
        TextView answer = step3.requireView().findViewById(R.id.resultDescription);
        // The result text changes once the backend answers, so the test polls for its prefix. It
        // then checks that the text ends with the date string chooseDayAndTime returned.
        await("the backend's answer", () -> answer.getText().toString().startsWith("Your request DW-"));
        assertTrue(answer.getText().toString().endsWith("will be delivered on " + day + "."));

        // The refill home lists the new approved delivery beside the earlier two.
        step3.requireView().findViewById(R.id.newRequest).performClick();
        idle();
        assertTrue(shown(activity) instanceof DawaeRequestFragment);
        // The wait is for three approvals, the new delivery plus two already in the backend data.
        // containsAll checks that those two are still among them.
        await("the new delivery", () -> DawaeRequestFragmentTest.approvals(activity).size() == 3);
        assertTrue(DawaeRequestFragmentTest.approvals(activity).containsAll(java.util.List.of("AP-9001", "AP-9002")));
    }

    @Test
    public void aPickupIsSubmittedAndTheUserGoesHome() throws Exception {
        NavigationActivity activity = startApp();
        DawaeStep2Fragment step2 = toStep2(activity);
        // Back to the first step and on again: the photo still goes with the request once.
        activity.onBackPressed();
        idle();
        assertEquals(0, DawaeStep1FragmentTest.step(activity));
        // Next is clicked on the step-1 page found again by its class. The step2 reference taken
        // earlier is used below, so the test expects the wizard to show that same fragment again.
        DawaeStep1FragmentTest.page(activity, DawaeStep1Fragment.class).requireView().findViewById(R.id.nextBtn).performClick();
        await("the delivery step again", () -> DawaeStep1FragmentTest.step(activity) == 1);

        step2.requireView().findViewById(R.id.pickup_container).performClick();
        // Once pickup is chosen, the delivery layout is hidden and the submit goes ahead with no
        // date, time or map point.
        assertEquals(View.GONE, step2.requireView().findViewById(R.id.deliveryLayout).getVisibility());
        step2.requireView().findViewById(R.id.submitBtn).performClick();

        await("the summary step", () -> DawaeStep1FragmentTest.step(activity) == 2);
        TextView answer = DawaeStep1FragmentTest.page(activity, DawaeStep3Fragment.class).requireView()
                .findViewById(R.id.resultDescription);
        await("the backend's answer", () -> answer.getText().toString().endsWith("collect it at the pharmacy."));
        // history.size() - 1 picks the newest entry, and its attachments array must hold exactly
        // one item.
        JsonArray history = backend.dawaeHistory();
        assertEquals(1, history.get(history.size() - 1).getAsJsonObject().getAsJsonArray("attachments").size());

        DawaeStep1FragmentTest.page(activity, DawaeStep3Fragment.class).requireView().findViewById(R.id.backToHome).performClick();
        idle();
        // The home button on the summary step leaves the wizard for the logged-in home screen.
        assertTrue(shown(activity) instanceof LoggedInHomeFragment);
    }

    @Test
    public void aDeliveryWithoutAPlaceOnTheMapIsNotSent() throws Exception {
        NavigationActivity activity = startApp();
        DawaeStep2Fragment step2 = toStep2(activity);

        chooseDayAndTime(step2);
        step2.requireView().findViewById(R.id.submitBtn).performClick();
        // With a day and time chosen but no tap on the map, submitting shows the place failure
        // message and the wizard stays on step 1.
        awaitMessage(activity.getString(R.string.failure_place));
        assertEquals(1, DawaeStep1FragmentTest.step(activity));
    }
}
