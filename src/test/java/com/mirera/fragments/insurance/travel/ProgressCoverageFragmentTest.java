/*
 * Tests the trip-and-coverage step, page 1 of the stepper, through TravelPurchase.fillTrip.
 * fillTrip picks a short term, the Schengen cover, the dates, and the submitter's ID and birth
 * date. Pressing next_documents_upload then either moves to page 2, the traveller step filled from
 * the person registry, or shows a message and stays on page 1. The same ID is used in all three
 * tests; only the end date or the birth date changes.
 */
package com.mirera.fragments.insurance.travel;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/**
 * The trip and coverage step of the travel purchase: term, dates, cover, the submitter's ID
 * and date of birth, looked up in the person registry.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressCoverageFragmentTest extends TravelPurchase {

    @Test
    public void theTripAndCoverLeadToTheTravellerStepWithTheSubmittersDetails() throws Exception {
        NavigationActivity activity = openStepper();
        // Starting thirty days ahead keeps the trip in the future whatever day the test runs.
        // Adding 9 days makes a ten-day trip, counting both ends.
        LocalDate start = LocalDate.now().plusDays(30);

        fillTrip(activity, start, start.plusDays(9), "1000000001", LocalDate.of(1985, 4, 12));
        clickIn(step(activity, ProgressCoverageFragment.class), R.id.next_documents_upload);

        await("the traveller step", () -> currentStep(activity) == 2);
        View travellers = step(activity, ProgressTravellerFragment.class);
        // The name comes from the registry lookup, so it is awaited, and the last name and birth
        // date are read once it is there.
        await("the submitter's name", () -> "Ahmed".equals(textIn(travellers, R.id.edit_text_first_name)));
        assertEquals("Ali", textIn(travellers, R.id.edit_text_last_name));
        assertEquals("1985-04-12", textIn(travellers, R.id.date_birth));
    }

    @Test
    public void anEndBeforeTheStartShowsItsError() throws Exception {
        NavigationActivity activity = openStepper();
        LocalDate start = LocalDate.now().plusDays(30);

        fillTrip(activity, start, start.minusDays(5), "1000000001", LocalDate.of(1985, 4, 12));
        clickIn(step(activity, ProgressCoverageFragment.class), R.id.next_documents_upload);

        // Both date errors come in one message, each item prefixed by a newline and " -", with the
        // start error before the end error.
        awaitMessage(activity.getString(R.string.please_select_error, "\n -" + activity.getString(R.string.start_date_larger)
                + "\n -" + activity.getString(R.string.end_date_smaler)));
        assertEquals(1, currentStep(activity));
    }

    @Test
    public void anIdNumberWithAnotherBirthDateIsNotFound() throws Exception {
        NavigationActivity activity = openStepper();
        LocalDate start = LocalDate.now().plusDays(30);

        // The ID is the same as in the passing test, but the birth year is 1986 instead of 1985.
        fillTrip(activity, start, start.plusDays(9), "1000000001", LocalDate.of(1986, 4, 12));
        clickIn(step(activity, ProgressCoverageFragment.class), R.id.next_documents_upload);

        awaitMessage("No person is registered with this ID number and date of birth.");
        assertEquals(1, currentStep(activity));
    }
}
