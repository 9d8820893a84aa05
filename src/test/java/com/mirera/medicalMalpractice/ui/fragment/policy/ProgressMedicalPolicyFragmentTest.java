/*
 * Covers the policy step, the stepper's first step, in its three modes: buying new, renewing a
 * policy and retrieving a quotation. Buying new with valid details moves to step 1; invalid
 * details show errors as field hints and keep step 0. Renew and retrieve both open the summary as
 * a new activity, whose price and history answers come from the backend record; two tests change
 * that record before startApp so the summary shows a yes answer with its description. The date
 * picker is driven through yearWheel, which finds the year column in the dialog's view tree.
 */
package com.mirera.medicalMalpractice.ui.fragment.policy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.medicalMalpractice.MalpracticePurchase;
import com.mirera.medicalMalpractice.ui.activity.summary.MedicalSummeryActivity;
import com.mirera.medicalMalpractice.ui.fragment.personal.ProgressMedicalPersonalInfoFragment;

import backend.Malpractice;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The policy step: buy new, renew a policy, retrieve a quotation. */
@RunWith(RobolectricTestRunner.class)
public class ProgressMedicalPolicyFragmentTest extends MalpracticePurchase {

    @Test
    public void buyingNewWithAKnownIdAndDateOfBirthGoesOnToTheProfessionStep() throws Exception {
        NavigationActivity activity = startApp();
        startPurchase(activity);
        buyNew(activity, page(activity, ProgressMedicalPolicyFragment.class));
        // Step 1 is the profession step.
        assertEquals(1, currentStep(activity));
    }

    @Test
    public void aCitizenPicksAnAdultsDateOfBirthOnTheHijriCalendar() throws Exception {
        NavigationActivity activity = startApp();
        startPurchase(activity);
        ProgressMedicalPolicyFragment policy = page(activity, ProgressMedicalPolicyFragment.class);
        click(policy, R.id.buy_policy);
        type(policy, R.id.edit_text_saudi_id, "1012345678");
        // Tapping the date field opens the picker dialog read below.
        click(policy, R.id.edit_text_date_of_birth);

        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Sets the year column to 1405; day and month are left as the picker shows them.
        yearWheel(picker.getWindow().getDecorView()).setValue(1405);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        String picked = ((TextView) policy.requireView().findViewById(R.id.edit_text_date_of_birth)).getText().toString();
        // Only the year prefix is checked, since day and month come from the picker's own values.
        assertEquals("1405-", picked.substring(0, 5));
    }

    /** The picker's wheel of years, the one whose values run past 1000. */
    private static NumberPicker yearWheel(View view) {
        // Depth-first search of the view tree: a NumberPicker whose maximum is above 1000 is taken
        // as the year wheel, so any wheel with a smaller range is passed over; otherwise each
        // child of a ViewGroup is searched in order and the first match is returned.
        if (view instanceof NumberPicker && ((NumberPicker) view).getMaxValue() > 1000) return (NumberPicker) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = yearWheel(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        // Null means this subtree has no year wheel, and the caller moves on to the next sibling.
        return null;
    }

    @Test
    public void aShortIdAndAMobileNotStartingWith9665ShowTheirErrors() throws Exception {
        NavigationActivity activity = startApp();
        startPurchase(activity);
        ProgressMedicalPolicyFragment policy = page(activity, ProgressMedicalPolicyFragment.class);
        click(policy, R.id.buy_policy);
        // The ID has nine digits, and the mobile starts with 05 instead of 9665, so both must be
        // rejected.
        type(policy, R.id.edit_text_saudi_id, "201234567");
        type(policy, R.id.edit_text_date_of_birth, DOB);
        type(policy, R.id.edit_text_mobile, "0512345678");
        type(policy, R.id.edit_email_address, "omar@example.com");
        choose(policy, R.id.professionSpinner, 1);

        click(policy, R.id.txt_next_buy_new);
        settled(300);

        TextView id = policy.requireView().findViewById(R.id.edit_text_saudi_id);
        TextView mobile = policy.requireView().findViewById(R.id.edit_text_mobile);
        // Errors are shown as the fields' hints, so the hints are compared with the error strings.
        assertEquals(activity.getString(R.string.reg_general_error, activity.getString(R.string.lbl_saudi_id)),
                id.getHint().toString());
        assertEquals(activity.getString(R.string.reg_phone_error), mobile.getHint().toString());
        // Step 0 stays current.
        assertEquals(0, currentStep(activity));
    }

    @Test
    public void renewingAPolicyOpensItsSummary() throws Exception {
        // The stored policy is changed before the app starts, so the renewal summary shows a yes
        // answer to question 3 with its description.
        JsonObject kept = Malpractice.policy(backend, "MM-500600");
        kept.addProperty("Q3_ANS", "Y");
        kept.addProperty("Q3_DESC", "A complaint in 2024, closed");
        NavigationActivity activity = startApp();
        startPurchase(activity);
        ProgressMedicalPolicyFragment policy = page(activity, ProgressMedicalPolicyFragment.class);
        click(policy, R.id.renew_policy);
        type(policy, R.id.edit_text_saudi_id_renew, "1098765432");
        type(policy, R.id.edtPolicyNumber, "MM-500600");
        type(policy, R.id.edit_text_date_of_birth_renew, "1979-09-30");
        click(policy, R.id.txt_next_renew);
        // The summary is a new activity; the test waits until one has been started.
        await("the summary", () -> shadowOf(activity).peekNextStartedActivity() != null);

        MedicalSummeryActivity summary = next(activity, MedicalSummeryActivity.class);
        assertEquals("SR 724.50", ((TextView) summary.findViewById(R.id.tvTotalPrice)).getText().toString());
        TextView answer3 = summary.findViewById(R.id.tvAns3);
        // The history answers are filled after the summary opens, so the test waits for yes on
        // question 3 before checking its description.
        await("the history answers", () -> summary.getString(R.string.str_yes).contentEquals(answer3.getText()));
        assertEquals("A complaint in 2024, closed", ((TextView) summary.findViewById(R.id.tvDesc3)).getText().toString());
    }

    @Test
    public void retrievingAQuotationOpensItsSummaryWhoseEditOpensTheStepWithItsValues() throws Exception {
        // The stored quotation is changed first in the same way, so its question 2 reads yes.
        JsonObject kept = Malpractice.quotation(backend, "MMQ5000001");
        kept.addProperty("Q2_ANS", "Y");
        kept.addProperty("Q2_DESC", "One claim in 2024, settled");
        NavigationActivity activity = startApp();
        startPurchase(activity);
        ProgressMedicalPolicyFragment policy = page(activity, ProgressMedicalPolicyFragment.class);
        click(policy, R.id.retrieve_quote);
        type(policy, R.id.edit_text_saudi_id_retrieve, ID);
        type(policy, R.id.edit_quotation_number, "MMQ5000001");
        click(policy, R.id.txt_next_retrieve);
        await("the summary", () -> shadowOf(activity).peekNextStartedActivity() != null);

        MedicalSummeryActivity summary = next(activity, MedicalSummeryActivity.class);
        assertEquals("SR 402.50", ((TextView) summary.findViewById(R.id.tvTotalPrice)).getText().toString());
        TextView answer2 = summary.findViewById(R.id.tvAns2);
        await("the history answers", () -> summary.getString(R.string.str_yes).contentEquals(answer2.getText()));
        assertEquals("One claim in 2024, settled", ((TextView) summary.findViewById(R.id.tvDesc2)).getText().toString());

        // Edit on the personal section jumps the stepper to step 4, and the email field must be
        // filled from the retrieved quotation.
        edit(activity, summary, R.id.lnEditPersonal);
        await("the personal step", () -> currentStep(activity) == 4);
        TextView email = page(activity, ProgressMedicalPersonalInfoFragment.class).requireView().findViewById(R.id.edt_email_verify);
        await("the quotation's email", () -> "omar@example.com".contentEquals(email.getText()));
    }

    @Test
    public void aQuotationNumberOfSomeoneElseIsNotFound() throws Exception {
        NavigationActivity activity = startApp();
        startPurchase(activity);
        ProgressMedicalPolicyFragment policy = page(activity, ProgressMedicalPolicyFragment.class);
        click(policy, R.id.retrieve_quote);
        // The quotation exists but belongs to ID, so the ID 1098765432 must not retrieve it.
        type(policy, R.id.edit_text_saudi_id_retrieve, "1098765432");
        type(policy, R.id.edit_quotation_number, "MMQ5000001");
        click(policy, R.id.txt_next_retrieve);

        awaitMessage("No quotation was found with this number for this ID number.");
    }
}
