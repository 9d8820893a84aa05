/*
 * Tests page 2 of the travel stepper, where the trip is priced for its travellers and the
 * quotation is created. openTravellers fills a ten-day Schengen trip and moves on. It then waits
 * for the occupations and fills place of birth, income source and employer. The family test adds a
 * member through AddNewMemberFragment and then edits them. After each return, awaitTravellers and
 * memberRow find the stepper's page and the member's row again. The expected prices follow a day
 * rate of SAR 3, an admin fee of 10 and 15% VAT.
 */
package com.mirera.fragments.insurance.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDate;

/**
 * The travellers step: the trip is priced for the travellers and the quotation is created;
 * adding and editing a family member.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressTravellerFragmentTest extends TravelPurchase {

    /** The travellers step of a ten-day Schengen trip of the data file's Ahmed Ali. */
    View openTravellers(NavigationActivity activity) throws InterruptedException {
        LocalDate start = LocalDate.now().plusDays(30);
        fillTrip(activity, start, start.plusDays(9), "1000000001", LocalDate.of(1985, 4, 12));
        clickIn(step(activity, ProgressCoverageFragment.class), R.id.next_documents_upload);
        await("the traveller step", () -> currentStep(activity) == 2);
        View travellers = step(activity, ProgressTravellerFragment.class);
        Spinner occupations = travellers.findViewById(R.id.occupationSpinner);
        // setSelection(1) needs that entry to exist, so the wait asks for an adapter holding four
        // entries first.
        await("the occupations", () -> occupations.getAdapter() != null && occupations.getAdapter().getCount() == 4);
        occupations.setSelection(1);
        typeIn(travellers, R.id.edit_text_place_birth, "Riyadh");
        typeIn(travellers, R.id.edit_text_source_income, "Salary");
        typeIn(travellers, R.id.edit_text_employer, "Mirera Engineering");
        return travellers;
    }

    @Test
    public void theTripIsPricedAndTheQuotationCreated() throws Exception {
        NavigationActivity activity = openStepper();
        View travellers = openTravellers(activity);
        // 10 days at SAR 3, the admin fee of 10 and 15% VAT
        await("the price", () -> "SAR 46.00".equals(textIn(travellers, R.id.sar_amount)));
        // The test does not type the mobile number; it is filled in during the steps before.
        assertEquals("966500000001", textIn(travellers, R.id.edit_text_mobile));

        clickIn(travellers, R.id.review_application);

        await("the summary", () -> shown(activity) instanceof InsuranceSumamryFragment);
        // The new quotation is TQ-500101, one above the saved TQ-500100 the backend already holds.
        assertEquals(activity.getString(R.string.travel_costs, "TQ-500101"), text(activity, R.id.insurance_cost_text));
        assertEquals("SAR 46.00", text(activity, R.id.insurance_cost));
        // The backend's record of the new quotation keeps the submitter's ID under IDNO.
        assertEquals("1000000001", backend.travelQuotation("TQ-500101").get("IDNO").getAsString());
    }

    @Test
    public void aFamilyMemberIsAddedAndEditedAndTheTripPricedAgain() throws Exception {
        NavigationActivity activity = openStepper();
        View travellers = openTravellers(activity);
        await("the price", () -> "SAR 46.00".equals(textIn(travellers, R.id.sar_amount)));

        // The first child of relationship_cont is the slot whose add_family_btn opens
        // AddNewMemberFragment.
        View slot = ((ViewGroup) travellers.findViewById(R.id.relationship_cont)).getChildAt(0);
        clickIn(slot, R.id.add_family_btn);
        assertTrue(shown(activity) instanceof AddNewMemberFragment);
        typeIn(shown(activity).requireView(), R.id.edit_text_saudi_iqma_num, "1000000012");
        typeIn(shown(activity).requireView(), R.id.edit_text_first_name, "Omar");
        typeIn(shown(activity).requireView(), R.id.edit_text_middle_name, "Ahmed");
        typeIn(shown(activity).requireView(), R.id.edit_text_last_name, "Ali");
        ((Spinner) view(activity, R.id.relationSpinner)).setSelection(2);
        ((Spinner) view(activity, R.id.nationalitySpinner)).setSelection(1);
        clickIn(shown(activity).requireView(), R.id.date_birth);
        pickDate(LocalDate.of(2020, 11, 5));
        // This is looked up through the activity, so it is the add button on the member form, the
        // fragment shown now.
        click(activity, R.id.add_family_btn);

        // back on the travellers step; the child pays half: 30 + 15 + 10, and 15% VAT
        View again = awaitTravellers(activity);
        // 30 + 15 + 10 = 55, and 55 × 1.15 = 63.25.
        await("the price with the child", () -> "SAR 63.25".equals(textIn(again, R.id.sar_amount)));
        View member = memberRow(again, "Omar Ahmed Ali");
        // The member row's below_text shows the birth date in year-month-day form.
        assertEquals("2020-11-05", textIn(member, R.id.below_text));

        // Tapping the row's arrow reopens the member form with the saved ID filled in.
        clickIn(member, R.id.group_header_arrow);
        assertTrue(shown(activity) instanceof AddNewMemberFragment);
        assertEquals("1000000012", text(activity, R.id.edit_text_saudi_iqma_num));
        clickIn(shown(activity).requireView(), R.id.date_birth);
        pickDate(LocalDate.of(2000, 11, 5));
        click(activity, R.id.add_family_btn);

        // now an adult: 30 + 30 + 10, and 15% VAT
        View edited = awaitTravellers(activity);
        // 70 × 1.15 = 80.50, because moving the birth date to 2000 prices the same member as an
        // adult.
        await("the price with the adult", () -> "SAR 80.50".equals(textIn(edited, R.id.sar_amount)));
        assertEquals("2000-11-05", textIn(memberRow(edited, "Omar Ahmed Ali"), R.id.below_text));
    }

    /** The family member's row of this name. */
    private static View memberRow(View travellers, String name) {
        // Matches top_text exactly against the full name. If no row matches, it throws
        // AssertionError naming it, so the test fails with a readable message.
        ViewGroup rows = travellers.findViewById(R.id.relationship_cont);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (name.equals(textIn(rows.getChildAt(i), R.id.top_text))) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row of " + name);
    }

    /** The travellers step again, once the stepper has come back to it. */
    private View awaitTravellers(NavigationActivity activity) throws InterruptedException {
        await("the travellers step", () -> {
            // Each poll advances the main looper 100 ms so the return to the stepper and the
            // repricing can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The stepper must be the shown fragment again and be on page 2, not just any page.
            return shown(activity) instanceof TravelBaseStepperFragment && currentStep(activity) == 2;
        });
        // The traveller view is fetched only after the wait, from the stepper shown now.
        return step(activity, ProgressTravellerFragment.class);
    }

    @Test
    public void anAlFursanIdOfOneRepeatedDigitShowsItsError() throws Exception {
        NavigationActivity activity = openStepper();
        View travellers = openTravellers(activity);
        // Five copies of one digit; the expected error is al_fursan_valid_id inside
        // please_select_error.
        typeIn(travellers, R.id.et_travel_alfursan_id_value, "11111");

        clickIn(travellers, R.id.review_application);

        awaitMessage(activity.getString(R.string.please_select_error, "\n -" + activity.getString(R.string.al_fursan_valid_id)));
        // The stepper stays on page 2.
        assertEquals(2, currentStep(activity));
    }
}
