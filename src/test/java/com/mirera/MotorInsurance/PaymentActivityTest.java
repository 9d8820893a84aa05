/*
 * Takes a PRMotorImtiazeCO purchase up to PaymentActivity and checks two ways out of it. The Sadad
 * test picks add-on 0, so the premium is 3938.75. It expects the PaymentDialog to show that amount
 * with a bill number, and its positive button to lead back to NavigationActivity. The feedback
 * test pays by card with no add-on, so the premium is 3766.25. It follows the ThankYouDialog
 * through to MainActivity.
 */
package com.mirera.MotorInsurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.dialogs.PaymentDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Paying: the unpaid Sadad bill and the feedback dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest extends MotorFlow {

    @Test
    public void paymentBySadadShowsTheUnpaidBill() throws Exception {
        NavigationActivity activity = startApp();
        MotorProgressStepperFragment stepper = startProduct(activity, "PRMotorImtiazeCO");
        ProgressAddOnsMotorFragment addOns = upToAddOns(activity, stepper);
        chooseAddOn(addOns, 0);
        // 3938.75 is (3275 + 150) plus 15% VAT. The stepper's price text starts with a space, and
        // the string match includes it.
        awaitRunning("the price with roadside assistance", () -> " 3938.75".equals(stepper.insurance_sr.getText().toString()));
        PaymentActivity payment = checkOut(openSummary(activity, addOns));
        // The payment screen shows the same premium without the leading space.
        awaitRunning("the quotation's premium", () -> "3938.75".equals(text(payment, R.id.txtCost)));

        payment.findViewById(R.id.lnSadad).performClick();

        // The test waits for the bill instead of reading it at once. Both its type and isShowing
        // must hold, so an older dialog is not mistaken for it.
        awaitRunning("the Sadad bill", () -> ShadowDialog.getLatestDialog() instanceof PaymentDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog bill = ShadowDialog.getLatestDialog();
        assertEquals("7000100001", ((TextView) bill.findViewById(R.id.billNo)).getText().toString());
        // The amount is the currency string, a space, then the premium.
        assertEquals(activity.getString(R.string.sr) + " 3938.75", ((TextView) bill.findViewById(R.id.amount)).getText().toString());

        bill.findViewById(R.id.positiveBtn).performClick();
        // getNextStartedActivity takes the recorded intent off the queue, so each intent can be
        // read only once.
        Intent next = shadowOf(payment).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theFeedbackAfterPayingReturnsToTheMainScreen() throws Exception {
        NavigationActivity activity = startApp();
        MotorProgressStepperFragment stepper = startProduct(activity, "PRMotorImtiazeCO");
        PaymentActivity payment = checkOut(openSummary(activity, upToAddOns(activity, stepper)));
        // No add-on is chosen here, so the premium is the base 3275 plus 15% VAT.
        awaitRunning("the quotation's premium", () -> "3766.25".equals(text(payment, R.id.txtCost)));
        payment.findViewById(R.id.lnCreditCard).performClick();
        payment.findViewById(R.id.txtPayNow).performClick();
        // There is no wait here: the ThankYouDialog must already be showing once pay now has been
        // clicked.
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback instanceof ThankYouDialog && feedback.isShowing());

        tapWords(feedback, "No");
        // Answering "No" makes the text area visible before the feedback is submitted.
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.layoutShowText).getVisibility());
        feedback.findViewById(R.id.txtSubmit).performClick();

        // Submitting must start MainActivity, finish the payment screen and dismiss the dialog.
        Intent next = shadowOf(payment).getNextStartedActivity();
        assertEquals(com.mirera.activity.prelogin.MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(payment.isFinishing());
        assertTrue(!feedback.isShowing());
    }
}
