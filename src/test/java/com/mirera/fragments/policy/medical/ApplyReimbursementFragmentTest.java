package com.mirera.fragments.policy.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.mirera.OnBackend;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.customviews.ProgressHUD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * J27: reimbursement eligibility and the claim types offered; J28: an out-patient reimbursement
 * with attached documents.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyReimbursementFragmentTest extends OnBackend {

    /** Lays the screen out as a phone's would, so that spinners hand their selected row on. */
    static void layOut(NavigationActivity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        idle();
    }

    /** Chooses a spinner's row as a finger would, on a laid out screen. */
    static void choose(NavigationActivity activity, Spinner spinner, int position) {
        layOut(activity);
        // (Robolectric's setSelection(int) hands the listener no row; the two-argument one runs
        // the spinner's own code, as a tap on a row of its list does.)
        spinner.setSelection(position, false);
        layOut(activity);
    }

    /** Waits until no request is in progress (the progress dialog is gone). */
    static void awaitQuiet() throws InterruptedException {
        await("the replies", () -> {
            for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof ProgressHUD && dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    private static String text(NavigationActivity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    @Test
    public void anEligiblePolicyOffersTheClaimTypesAndTheirNotes() throws Exception {
        NavigationActivity activity = startApp();
        MedicalApprovalsFragmentTest.openPolicyWithMembers(this, activity);
        click(activity, R.id.reimbursement);
        assertTrue(shown(activity) instanceof ApplyReimbursementFragment);

        Spinner types = (Spinner) view(activity, R.id.want_remimburseSpinner);
        await("the claim types", () -> types.getAdapter() != null && types.getAdapter().getCount() == 4);
        awaitQuiet();
        assertEquals(View.VISIBLE, view(activity, R.id.chooseContainer).getVisibility());
        assertEquals(activity.getString(R.string.in_patient), types.getAdapter().getItem(1));
        assertEquals(activity.getString(R.string.out_patient), types.getAdapter().getItem(2));
        assertEquals(activity.getString(R.string.dental_optic), types.getAdapter().getItem(3));

        choose(activity, types, 1);
        assertEquals(View.VISIBLE, view(activity, R.id.inpatient_error).getVisibility());
        assertEquals("Only out-patient claims are asked for here; in-patient claims are settled with the hospital directly.",
                text(activity, R.id.error_message));

        choose(activity, types, 3);
        assertEquals("Dental and optical claims are sent to the claims department by mail.", text(activity, R.id.error_message));
        assertEquals(View.GONE, view(activity, R.id.out_patient_form).getVisibility());
    }

    @Test
    public void aPolicyThatDoesNotCoverReimbursementsShowsTheReason() throws Exception {
        NavigationActivity activity = startApp();
        MedicalPolicyFragmentTest.openMedicalPolicy(this, activity, "nora.saad", "Clinic#2026", "MD-100300");
        click(activity, R.id.reimbursement);

        await("the reason", () -> text(activity, R.id.error_message).length() > 0);
        assertEquals(View.VISIBLE, view(activity, R.id.inpatient_error).getVisibility());
        assertEquals("Your medical class does not cover reimbursements; please use the network providers.",
                text(activity, R.id.error_message));
        assertEquals(View.GONE, view(activity, R.id.chooseContainer).getVisibility());
    }
}
