/*
 * Runs a renewal from the policy step to payment and checks that the feedback dialog shown after
 * paying closes back to the main screen. The renewal form takes an ID, a policy number and a date
 * of birth. The summary that follows is submitted with the SMS code. The payment screen's
 * quotation number is then used both to look up the stored quotation and to check the quote label.
 */
package com.mirera.medicalMalpractice.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.activity.prelogin.MainActivity;
import com.mirera.medicalMalpractice.MalpracticePurchase;
import com.mirera.medicalMalpractice.ui.activity.payment.MedicalPaymentActivity;
import com.mirera.medicalMalpractice.ui.activity.summary.MedicalSummeryActivity;
import com.mirera.medicalMalpractice.ui.fragment.policy.ProgressMedicalPolicyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Malpractice;

/**
 * The feedback dialog after paying for a renewal, reached through renewalQuotation; the
 * payment screen names the renewal's quotation.
 */
@RunWith(RobolectricTestRunner.class)
public class ThankYouDialogMedicalTest extends MalpracticePurchase {

    @Test
    public void aRenewalIsQuotedAndTheFeedbackDialogReturnsToTheMainScreen() throws Exception {
        NavigationActivity activity = startApp();
        startPurchase(activity);
        ProgressMedicalPolicyFragment policy = page(activity, ProgressMedicalPolicyFragment.class);
        click(policy, R.id.renew_policy);
        type(policy, R.id.edit_text_saudi_id_renew, "1098765432");
        type(policy, R.id.edtPolicyNumber, "MM-500600");
        type(policy, R.id.edit_text_date_of_birth_renew, "1979-09-30");
        click(policy, R.id.txt_next_renew);
        // The summary opens as a new activity, so the test waits until one has been started before
        // taking it with next.
        await("the summary", () -> shadowOf(activity).peekNextStartedActivity() != null);
        MedicalSummeryActivity summary = next(activity, MedicalSummeryActivity.class);

        // The code is read from the messages to 966598765432, not to the MOBILE the other tests
        // use.
        MedicalPaymentActivity payment = submitWithCode(summary, "966598765432");
        String quotationNo = payment.getIntent().getStringExtra("quotationNo");
        // The stored quotation records the renewed policy number as oldPolicyNo.
        assertEquals("MM-500600", Malpractice.quotation(backend, quotationNo).get("oldPolicyNo").getAsString());
        assertEquals("Your Medical Malpractice quote #" + quotationNo + " costs",
                ((TextView) payment.findViewById(R.id.txtQuoteNo)).getText().toString());

        payment.findViewById(R.id.txtPayNow).performClick();
        idle();
        assertTrue(latestDialog() instanceof ThankYouDialogMedical);
        latestDialog().findViewById(R.id.close).performClick();
        idle();

        // getNextStartedActivity, unlike peek, takes the intent off the queue; it must name
        // MainActivity.
        Intent started = shadowOf(payment).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
