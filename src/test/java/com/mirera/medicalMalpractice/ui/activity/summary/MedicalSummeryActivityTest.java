/*
 * Drives the medical malpractice summary screen through the purchase flow inherited from
 * MalpracticePurchase and checks what the screen and the in-memory backend end up holding. One
 * test applies a promo code, submits with the SMS code and reads the created quotation back from
 * the backend. One enters a code that cannot match and expects no next screen. One edits the
 * profession section, changes the qualification, goes through the later steps to a new summary,
 * then checks that Edit on the history section jumps to its step.
 */
package com.mirera.medicalMalpractice.ui.activity.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.medicalMalpractice.MalpracticePurchase;
import com.mirera.medicalMalpractice.ui.activity.payment.MedicalPaymentActivity;
import com.mirera.medicalMalpractice.ui.dialog.OtpDialogMedicalMalpractice;
import com.mirera.medicalMalpractice.ui.fragment.customize.ProgressMedicalCustomizeFragment;
import com.mirera.medicalMalpractice.ui.fragment.profession.ProgressMedicalProfessionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Malpractice;

/** The summary: a section's Edit, a promo code, the SMS code, then the quotation is created. */
@RunWith(RobolectricTestRunner.class)
public class MedicalSummeryActivityTest extends MalpracticePurchase {

    @Test
    public void aPromoCodeRepricesAndTheCodeFromTheSmsCreatesTheQuotation() throws Exception {
        NavigationActivity activity = startApp();
        MedicalSummeryActivity summary = toSummary(activity);
        TextView total = summary.findViewById(R.id.tvTotalPrice);
        // Before any promo code the total is the undiscounted price: 495 plus the 20 fee is 515,
        // and 15% VAT on that makes 592.25.
        await("the price", () -> "SR 592.25".contentEquals(total.getText()));

        ((TextView) summary.findViewById(R.id.edPromocode)).setText("DOCTOR10");
        summary.findViewById(R.id.tvApply).performClick();
        // 495 less 10% = 445.50, fee 20, VAT 15%: 535.33
        await("the price with the promo code", () -> "SR 535.33".contentEquals(total.getText()));
        // The toast must name the 10% discount, which ties the new total to this code.
        assertEquals("The promo code was applied: 10% off.", ShadowToast.getTextOfLatestToast());

        MedicalPaymentActivity payment = submitWithCode(summary);

        // The quotation number comes from the response the summary handed to the payment screen,
        // and the record is then fetched from the backend so the checks cover what was stored, not
        // only what was shown.
        JsonObject created = new JsonParser().parse(
                payment.getIntent().getStringExtra("MEDICAL_CREATE_QUOTATION_RESPONSE")).getAsJsonObject();
        JsonObject kept = Malpractice.quotation(backend, created.get("quotationNumber").getAsString());
        assertNotNull(kept);
        assertEquals(ID, kept.get("IdNumber").getAsString());
        assertEquals("DOCTOR10", kept.get("promoCode").getAsString());
        // The stored premium is the discounted total rounded to cents: 465.50 times 1.15 is
        // 535.325, kept as 535.33.
        assertEquals("535.33", kept.get("totalPremium").getAsString());
        assertEquals("N", kept.get("Q2_ANS").getAsString());
    }

    @Test
    public void aWrongSmsCodeCreatesNoQuotation() throws Exception {
        NavigationActivity activity = startApp();
        MedicalSummeryActivity summary = toSummary(activity);
        summary.findViewById(R.id.txtSubmit).performClick();
        await("the code dialog", () -> latestDialog() instanceof OtpDialogMedicalMalpractice && latestDialog().isShowing());
        String code = backend.lastMessageTo(MOBILE);
        // Picks a code certain to differ from the one sent: if the SMS carried 1234 the test types
        // 4321, otherwise 1234, so the check can never pass by chance.
        String wrong = code.equals("1234") ? "4321" : "1234";
        int[] boxes = {R.id.edtOtp1, R.id.edtOtp2, R.id.edtOtp3, R.id.edtOtp4};
        // One digit goes into each box; both candidate codes have exactly four characters,
        // matching the four boxes.
        for (int i = 0; i < 4; i++) {
            ((TextView) latestDialog().findViewById(boxes[i])).setText(wrong.substring(i, i + 1));
        }
        latestDialog().findViewById(R.id.submit).performClick();

        awaitMessage("The code is incorrect.");
        // No activity was started from the summary, so the payment screen did not open on the
        // wrong code.
        assertTrue(shadowOf(summary).peekNextStartedActivity() == null);
    }

    @Test
    public void editAndProceedOpenTheSectionsStepWithWhatWasChosenAndNextBringsTheChangeBack() throws Exception {
        NavigationActivity activity = startApp();
        MedicalSummeryActivity summary = toSummary(activity);
        // The summary first shows the qualification chosen on the way in, Master.
        assertEquals("Master", ((TextView) summary.findViewById(R.id.tvQualification)).getText().toString());

        edit(activity, summary, R.id.lnEditProfession);
        // Steps count from 0, so 1 is the profession step.
        await("the profession step", () -> currentStep(activity) == 1);
        Fragment profession = page(activity, ProgressMedicalProfessionFragment.class);
        Spinner qualification = profession.requireView().findViewById(R.id.qualificationSpinner);
        // The step reopens with the earlier choice, position 2, and the test waits for it before
        // picking position 3.
        await("the qualification chosen before", () -> qualification.getSelectedItemPosition() == 2);
        choose(profession, R.id.qualificationSpinner, 3);
        click(profession, R.id.txt_next);
        await("the customize step", () -> currentStep(activity) == 2);
        // The customize step is passed with its values unchanged.
        click(page(activity, ProgressMedicalCustomizeFragment.class), R.id.txt_next);
        await("the history step", () -> currentStep(activity) == 3);
        history(activity);
        // The personal step opens a new summary instance, which must show the new qualification,
        // Board certified.
        MedicalSummeryActivity again = personal(activity);
        assertEquals("Board certified", ((TextView) again.findViewById(R.id.tvQualification)).getText().toString());

        // Edit on the history section must jump straight to step 3.
        edit(activity, again, R.id.lnEditHistory);
        await("the history step", () -> currentStep(activity) == 3);
    }
}
