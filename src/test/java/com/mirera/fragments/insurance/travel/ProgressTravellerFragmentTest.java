package com.mirera.fragments.insurance.travel;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;

import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/**
 * The travellers step (J74): the trip is priced for the travellers and the quotation is created.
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
        assertEquals("966500000001", textIn(travellers, R.id.edit_text_mobile));

        clickIn(travellers, R.id.review_application);

        await("the summary", () -> shown(activity) instanceof InsuranceSumamryFragment);
        assertEquals(activity.getString(R.string.travel_costs, "TQ-500101"), text(activity, R.id.insurance_cost_text));
        assertEquals("SAR 46.00", text(activity, R.id.insurance_cost));
        assertEquals("1000000001", backend.travelQuotation("TQ-500101").get("IDNO").getAsString());
    }

    @Test
    public void anAlFursanIdOfOneRepeatedDigitShowsItsError() throws Exception {
        NavigationActivity activity = openStepper();
        View travellers = openTravellers(activity);
        typeIn(travellers, R.id.et_travel_alfursan_id_value, "11111");

        clickIn(travellers, R.id.review_application);

        awaitMessage(activity.getString(R.string.please_select_error, "\n -" + activity.getString(R.string.al_fursan_valid_id)));
        assertEquals(2, currentStep(activity));
    }
}
