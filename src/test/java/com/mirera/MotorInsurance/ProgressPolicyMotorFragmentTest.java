/*
 * Covers the three ways the policy step starts a motor purchase: buying new, retrieving a saved
 * quotation, and renewing a policy. Retrieving and renewing open SummeryActivity straight from the
 * policy step. openedSummary catches that intent and builds the activity from it so the test can
 * read its fields. Two tests use the backend's state through Motor.state: one rewrites every
 * customer's gregDob, and the other takes the newest stored quotation number after a purchase made
 * in the app. Server refusals are checked by their message and by the pager staying on page 0.
 */
package com.mirera.MotorInsurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.dialogs.PaymentDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Motor;

/**
 * The policy step: buying new, retrieving a quotation (one made in the app too) and renewing a
 * policy, and an edit link
 * of the retrieved quotation's summary.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressPolicyMotorFragmentTest extends MotorFlow {

    /** The summary that the policy step's next opened. */
    private static SummeryActivity openedSummary(NavigationActivity activity) throws Exception {
        // A one-element array lets the lambda store the intent it finds, because a lambda may only
        // capture effectively final locals.
        Intent[] opened = new Intent[1];
        // peekNextStartedActivity leaves the intent queued, so checking it repeatedly during the
        // wait consumes nothing.
        awaitRunning("the summary", () -> (opened[0] = shadowOf(activity).peekNextStartedActivity()) != null);
        assertEquals(SummeryActivity.class.getName(), opened[0].getComponent().getClassName());
        // setup() takes the built summary through create, start and resume, so its views can be
        // read.
        return Robolectric.buildActivity(SummeryActivity.class, opened[0]).setup().get();
    }

    /** Retrieve on the policy step: the quotation of this ID number and quotation number, in its summary. */
    private static SummeryActivity retrieve(NavigationActivity activity, ProgressPolicyMotorFragment policy,
                                            String idNumber, String quotationNumber) throws Exception {
        // Retrieve mode is chosen first, then the ID and quotation number fields are filled in.
        tap(policy, R.id.txt_retrieve);
        typeIn(policy, R.id.edit_text_saudi_id, idNumber);
        typeIn(policy, R.id.edit_text_quotation_number, quotationNumber);
        tap(policy, R.id.txt_next);
        return openedSummary(activity);
    }

    /** Renew on the policy step: the policy of this ID number and policy number. */
    private static void renew(ProgressPolicyMotorFragment policy, String idNumber, String policyNumber) {
        // Same pattern as retrieve, but with the policy number field and no wait for the summary,
        // so each caller decides what to wait for.
        tap(policy, R.id.txt_renew);
        typeIn(policy, R.id.edit_text_saudi_id, idNumber);
        typeIn(policy, R.id.edit_text_policy_number, policyNumber);
        tap(policy, R.id.txt_next);
    }

    @Test
    public void buyingNewLooksUpTheCustomerAndTheVehicle() throws Exception {
        NavigationActivity activity = startApp();
        MotorProgressStepperFragment stepper = startProduct(activity, "PRMotorImtiazeCO");

        buyNew(activity, stepper);

        ProgressVehicleMotorFragment vehicle = stepper.mSectionsPagerAdapter.step2;
        // The chassis number must appear on the vehicle step, here JT2BF22K1W0123456.
        await("the vehicle's chassis number", () -> "JT2BF22K1W0123456".contentEquals(
                ((TextView) vehicle.requireView().findViewById(R.id.tvChassisNoText)).getText()));
        // The customer information must be held on the stepper.
        assertNotNull(stepper.gecustomerInformation());
    }

    @Test
    public void aWrongYearOfBirthShowsTheServersMessage() throws Exception {
        NavigationActivity activity = startApp();
        MotorProgressStepperFragment stepper = startProduct(activity, "PRMotorImtiazeCO");
        ProgressPolicyMotorFragment policy = stepper.mSectionsPagerAdapter.step1;
        typeIn(policy, R.id.edit_text_saudi_id, "1000000001");
        typeIn(policy, R.id.edit_text_year_of_birth, "1990");
        typeIn(policy, R.id.edit_text_mobile, "966500000001");
        typeIn(policy, R.id.edit_text_vehicle_id, "123456789");
        tap(policy, R.id.txt_next);

        // The server's own text is shown, and the pager stays on the policy step.
        awaitMessage("No customer has this ID number and year of birth.");
        assertEquals(0, stepper.mViewPager.getCurrentItem());
    }

    @Test
    public void aRetrievedQuotationIsPricedAndAnEditLinkReturnsToItsStep() throws Exception {
        NavigationActivity activity = startApp();
        // This test uses the PRMotorImtiazeSP product.
        MotorProgressStepperFragment stepper = startProduct(activity, "PRMotorImtiazeSP");
        ProgressPolicyMotorFragment policy = stepper.mSectionsPagerAdapter.step1;
        SummeryActivity summary = retrieve(activity, policy, "1000000003", "MQ-600200");
        String sr = activity.getString(R.string.sr);
        // Only the leading digit is checked, so any total shown as the currency followed by a
        // number starting with 1 passes.
        awaitRunning("the quotation's price", () -> text(summary, R.id.tvTotalPrice).startsWith(sr + " 1"));
        assertEquals("Hyundai", text(summary, R.id.tvMake));
        // Here the deductible is shown with the currency prefix.
        assertEquals(sr + " 5000", text(summary, R.id.tvDeductableValue));
        // The driver list is laid out first so that its rows, and the tvPercentage inside them,
        // exist to be found. The single driver holds 100%.
        layOut(summary.findViewById(R.id.rvDriverSummary));
        assertEquals("100%", text(summary, R.id.tvPercentage));

        summary.findViewById(R.id.lnEditVehicle).performClick();
        tapWords(ShadowDialog.getLatestDialog(), "Proceed");
        assertTrue(summary.isFinishing());
        // 555 is the result code the edit link sets, and the next line passes it on by hand.
        assertEquals(555, shadowOf(summary).getResultCode());
        // The summary's result reaches the step that opened it (request 5).
        policy.onActivityResult(5, 555, shadowOf(summary).getResultIntent());

        // Page 1 is the vehicle step.
        awaitRunning("the vehicle step", () -> stepper.mViewPager.getCurrentItem() == 1);
    }

    @Test
    public void aRetrievedQuotationsVehicleStepRefillsOnReturnWhenTheBirthDateHasAnotherForm() throws Exception {
        // Every customer in the backend gets the birth date "02/11/1979" before the app starts.
        for (JsonElement customer : Motor.state(backend, "motorCustomers")) {
            customer.getAsJsonObject().addProperty("gregDob", "02/11/1979");
        }
        // The controller is kept, instead of using startApp, so the test can pause and resume the
        // activity.
        ActivityController<NavigationActivity> app = Robolectric.buildActivity(NavigationActivity.class).setup();
        idle();
        NavigationActivity activity = app.get();
        MotorProgressStepperFragment stepper = startProduct(activity, "PRMotorImtiazeSP");
        ProgressPolicyMotorFragment policy = stepper.mSectionsPagerAdapter.step1;
        SummeryActivity summary = retrieve(activity, policy, "1000000003", "MQ-600200");
        awaitRunning("the quotation's make", () -> "Hyundai".equals(text(summary, R.id.tvMake)));
        summary.findViewById(R.id.lnEditVehicle).performClick();
        tapWords(ShadowDialog.getLatestDialog(), "Proceed");

        // As on a device, the summary's result arrives while the app is paused, and it then resumes.
        app.pause();
        policy.onActivityResult(5, 555, shadowOf(summary).getResultIntent());
        app.resume();
        idle();

        // After resume, the vehicle step must show the retrieved quotation's chassis number, which
        // shows that the step was filled in again.
        assertEquals("KMHD84LF5MU111222", ((TextView) stepper.mSectionsPagerAdapter.step2.requireView()
                .findViewById(R.id.tvChassisNoText)).getText().toString());
    }

    @Test
    public void aQuotationMadeInTheAppIsRetrievedWithItsVehiclesMakeAndModel() throws Exception {
        NavigationActivity activity = startApp();
        // A purchase with no add-on reaches payment at 3766.25.
        PaymentActivity payment = checkOut(openSummary(activity, upToAddOns(activity, startProduct(activity, "PRMotorImtiazeCO"))));
        awaitRunning("the quotation's premium", () -> "3766.25".equals(text(payment, R.id.txtCost)));
        JsonArray quotations = Motor.state(backend, "motorQuotations");
        // The last entry in motorQuotations is taken as the quotation just made.
        String made = quotations.get(quotations.size() - 1).getAsJsonObject().get("quotationNumber").getAsString();

        NavigationActivity again = startApp();
        ProgressPolicyMotorFragment policy = startProduct(again, "PRMotorImtiazeCO").mSectionsPagerAdapter.step1;
        SummeryActivity summary = retrieve(again, policy, "1000000001", made);
        // The retrieved price must equal the premium from the first purchase, 3766.25.
        awaitRunning("the quotation's price", () -> text(summary, R.id.tvTotalPrice).equals(again.getString(R.string.sr) + " 3766.25"));

        // The make and model must come back with the quotation: Toyota and Camry.
        assertEquals("Toyota", text(summary, R.id.tvMake));
        assertEquals("Camry", text(summary, R.id.tvModel));
    }

    @Test
    public void renewingAPolicyPricesItsRenewalQuotationForPayment() throws Exception {
        NavigationActivity activity = startApp();
        MotorProgressStepperFragment stepper = startProduct(activity, "PRMotorImtiazeCO");
        ProgressPolicyMotorFragment policy = stepper.mSectionsPagerAdapter.step1;
        renew(policy, "1000000001", "CO-770010");
        SummeryActivity summary = openedSummary(activity);
        String sr = activity.getString(R.string.sr);
        // Al Shamel for the Camry at 95,000 with a 1,000 deductible: (1000 + 2375 - 50) + 15% VAT.
        awaitRunning("the renewal's price", () -> (sr + " 3823.75").equals(text(summary, R.id.tvTotalPrice)));

        // Checkout from the renewal summary leads to PaymentActivity, the same as for a new
        // purchase.
        PaymentActivity payment = checkOut(summary);

        awaitRunning("the renewal's premium", () -> "3823.75".equals(text(payment, R.id.txtCost)));
        payment.findViewById(R.id.lnSadad).performClick();
        awaitRunning("the Sadad bill", () -> ShadowDialog.getLatestDialog() instanceof PaymentDialog);
        // The Sadad bill carries the renewal price with the currency prefix.
        assertEquals(sr + " 3823.75", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.amount)).getText().toString());
    }

    @Test
    public void aPolicyWithoutARenewalShowsItsMessage() throws Exception {
        NavigationActivity activity = startApp();
        MotorProgressStepperFragment stepper = startProduct(activity, "PRMotorImtiazeCO");
        ProgressPolicyMotorFragment policy = stepper.mSectionsPagerAdapter.step1;
        // CO-999999 is expected to give the motor_no_renewal_quote message, with the pager left on
        // page 0.
        renew(policy, "1000000001", "CO-999999");

        awaitMessage(activity.getString(R.string.motor_no_renewal_quote));
        assertEquals(0, stepper.mViewPager.getCurrentItem());
    }
}
