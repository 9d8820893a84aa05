/*
 * Checks the reimbursement tracking screen under Robolectric. The test starts the app, reuses the
 * approvals test's static helpers to open a policy with members and search a date range, and then
 * reads the first group of the expandable list and its labelled values.
 */
package com.mirera.fragments.policy.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;
import android.widget.TextView;

import com.mirera.OnBackend;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The reimbursement requests of a date range.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackReimburseFragmentTest extends OnBackend {

    @Test
    public void theReimbursementRequestsOfARangeAreListedPerMember() throws Exception {
        NavigationActivity activity = startApp();
        MedicalApprovalsFragmentTest.openPolicyWithMembers(this, activity);
        click(activity, R.id.policy_reimburse);
        assertTrue(shown(activity) instanceof TrackReimburseFragment);

        // The range runs from 110 to 90 days back, so only requests dated in that twenty-day
        // window are listed; the assertions below rely on exactly one of them.
        MedicalApprovalsFragmentTest.searchRange(activity, MedicalApprovalsFragmentTest.daysAgo(110),
                MedicalApprovalsFragmentTest.daysAgo(90));
        ExpandableListView list = (ExpandableListView) view(activity, R.id.expandableListView);
        // The list fills only after the backend answers, so the group count is polled rather than
        // read once; reading it straight after the search could still see an empty adapter.
        await("the request of that range", () -> list.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals("Omar Ahmed", ((TextView) list.getExpandableListAdapter().getGroupView(0, false, null, list)
                .findViewById(R.id.descriptionText)).getText().toString());
        // value looks up a child row of group 0 by its label string, so these checks follow the
        // resource labels and not row positions.
        assertEquals("RQ-5001", MedicalApprovalsFragmentTest.value(list, 0, activity.getString(R.string.request_no)));
        assertEquals("CL-9001", MedicalApprovalsFragmentTest.value(list, 0, activity.getString(R.string.claim_number)));
        assertTrue(MedicalApprovalsFragmentTest.value(list, 0, activity.getString(R.string.paid_amount)).contains("360"));
    }
}
