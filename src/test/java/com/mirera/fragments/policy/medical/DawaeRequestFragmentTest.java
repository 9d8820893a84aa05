package com.mirera.fragments.policy.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirera.MotorInsurance.motorApiCall.TinyDB;
import com.mirera.OnBackend;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The medicine refill home lists the family's approved delivery requests of the last 20
 * minutes; one is switched to pickup and another ignored.
 */
@RunWith(RobolectricTestRunner.class)
public class DawaeRequestFragmentTest extends OnBackend {

    /** Requests ignored in an earlier test are forgotten, as on a newly installed app. */
    @Before
    public void forgetIgnoredRequests() {
        TinyDB.stingSet.clear();
    }

    /** Logs in, opens the medical policy from its home card and taps its medicine refill button. */
    static DawaeRequestFragment openDawae(OnBackend test, NavigationActivity activity) throws Exception {
        MedicalPolicyFragmentTest.openMedicalPolicy(test, activity);
        click(activity, R.id.dawae);
        assertTrue(shown(activity) instanceof DawaeRequestFragment);
        return (DawaeRequestFragment) shown(activity);
    }

    /** The approval numbers of the rows shown. */
    static List<String> approvals(NavigationActivity activity) {
        RecyclerView list = (RecyclerView) MedicalPolicyFragmentTest.laidOut((RecyclerView) view(activity, R.id.cancelRV));
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            numbers.add(((TextView) list.getChildAt(i).findViewById(R.id.reqNoTxt)).getText().toString());
        }
        return numbers;
    }

    private static View row(NavigationActivity activity, String approvalNo) {
        RecyclerView list = (RecyclerView) MedicalPolicyFragmentTest.laidOut((RecyclerView) view(activity, R.id.cancelRV));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (approvalNo.equals(((TextView) list.getChildAt(i).findViewById(R.id.reqNoTxt)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + approvalNo);
    }

    private static DawaeRequestFragment openAgain(NavigationActivity activity) {
        click(activity, R.id.dawae);
        assertTrue(shown(activity) instanceof DawaeRequestFragment);
        return (DawaeRequestFragment) shown(activity);
    }

    /**
     * Waits for the two approved deliveries, AP-9001 and AP-9002. Until the last member's reply,
     * the rows are the unfiltered history received so far.
     */
    private static void awaitTheTwoApprovedDeliveries(NavigationActivity activity) throws InterruptedException {
        await("the approved deliveries", () -> approvals(activity).size() == 2
                && approvals(activity).containsAll(List.of("AP-9001", "AP-9002")));
    }

    @Test
    public void theRefillHomeListsTheApprovedDeliveriesOfTheLastTwentyMinutes() throws Exception {
        NavigationActivity activity = startApp();
        openDawae(this, activity);

        // Of the family's history only AP-9001 (Ahmed, 5 minutes ago, two medicines) and AP-9002
        // (Mona, 12 minutes ago) are approved deliveries of the last 20 minutes.
        awaitTheTwoApprovedDeliveries(activity);
        View mona = row(activity, "AP-9002");
        assertEquals("Amlodipine 5 mg", ((TextView) mona.findViewById(R.id.medicineText)).getText().toString());
        assertTrue(((TextView) mona.findViewById(R.id.dateTxt)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
    }

    @Test
    public void anApprovedDeliveryIsSwitchedToPickupAndAnotherIgnored() throws Exception {
        NavigationActivity activity = startApp();
        openDawae(this, activity);
        awaitTheTwoApprovedDeliveries(activity);

        row(activity, "AP-9001").findViewById(R.id.pickupBtn).performClick();
        awaitMessage("Request AP-9001 will wait for you at the pharmacy.");
        assertEquals(List.of("AP-9002"), approvals(activity));
        row(activity, "AP-9002").findViewById(R.id.ignoreBtn).performClick();
        idle();
        assertEquals(List.of(), approvals(activity));

        // Opened again, the refill home lists neither: AP-9001 is a pickup now, AP-9002 is ignored,
        // as saved (the shared empty set that a read of a missing key returns is forgotten here).
        TinyDB.stingSet.clear();
        activity.onBackPressed();
        idle();
        DawaeRequestFragment again = openAgain(activity);
        await("the members", () -> again.getMedicalPolicies().size() == 3);
        settle(1000);
        assertEquals(List.of(), approvals(activity));
    }
}
