/*
 * Tests the Sadad payment for a saved travel quotation, reached by retrieving TQ-500100 with
 * proceed_checkout. On success the app shows travel_success_msg with a bill number, a second
 * number and the amount, then returns to LoginFragment. The backend then holds one unpaid bill for
 * the quotation. A bill record planted in the backend's list makes the server fail, and the app
 * then shows unkownError and stays on payment.
 */
package com.mirera.fragments.insurance.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.fragments.login.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Paying for travel insurance by Sadad: the backend issues a bill, which stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelInsurancePaymentFragmentTest extends TravelPurchase {

    @Test
    public void sadadShowsTheBillNumberAndAmountAndTheBillStaysUnpaid() throws Exception {
        NavigationActivity activity = openStepper();
        retrieve(activity, "TQ-500100", "1000000001", R.id.proceed_checkout);
        await("the payment screen", () -> shown(activity) instanceof TravelInsurancePaymentFragment);
        assertEquals("SAR 46", text(activity, R.id.insurance_cost));

        click(activity, R.id.sadad_payment);

        // The message's three arguments are checked as given: TR-300600, 7100200300 and SAR 46.
        awaitMessage(activity.getString(R.string.travel_success_msg, "TR-300600", "7100200300", "SAR 46"));
        assertTrue(shown(activity) instanceof LoginFragment);
        JsonObject bill = bills().get(0).getAsJsonObject();
        assertEquals("TQ-500100", bill.get("quotation").getAsString());
        // The amount is stored as "46", matching the SAR 46 shown.
        assertEquals("46", bill.get("amount").getAsString());
        assertFalse(bill.get("paid").getAsBoolean());
        // One Sadad tap leaves exactly one bill.
        assertEquals(1, bills().size());
    }

    @Test
    public void aServerErrorOnSadadShowsTheGenericErrorAndStaysOnPayment() throws Exception {
        NavigationActivity activity = openStepper();
        retrieve(activity, "TQ-500100", "1000000001", R.id.proceed_checkout);
        await("the payment screen", () -> shown(activity) instanceof TravelInsurancePaymentFragment);
        // A bill record that the server can't read makes it answer HTTP 500.
        bills().add(com.google.gson.JsonNull.INSTANCE);

        click(activity, R.id.sadad_payment);

        awaitMessage(activity.getString(R.string.unkownError));
        assertTrue(shown(activity) instanceof TravelInsurancePaymentFragment);
    }

    /**
     * This is the backend's bill array; the failure test adds to it and expects the server to see
     * the addition.
     */
    private com.google.gson.JsonArray bills() {
        return backend.sadadBills();
    }
}
