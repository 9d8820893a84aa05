/*
 * Checks the medical approvals screen by searching two date ranges counted back from today and
 * reading the expandable list that each search fills. The helpers are static and package-visible.
 * openPolicyWithMembers waits for the policy members. searchRange opens the search panel only when
 * it is hidden and picks both dates through the platform date picker. value reads a group's child
 * row by its title. Because daysAgo works out the ranges, the test does not depend on the day it
 * runs.
 */
package com.mirera.fragments.policy.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirera.OnBackend;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/**
 * The medical approvals of a date range chosen in the search panel; a range with none shows
 * the empty text.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicalApprovalsFragmentTest extends OnBackend {

    /** Opens the medical policy and waits for its members (the approvals need the first one's card). */
    static void openPolicyWithMembers(OnBackend test, NavigationActivity activity) throws Exception {
        MedicalPolicyFragmentTest.openMedicalPolicy(test, activity);
        ListView members = (ListView) view(activity, R.id.vehicleListView);
        // Waits until the members list holds three entries before returning.
        await("the members", () -> members.getAdapter().getCount() == 3);
    }

    private static void pickDate(NavigationActivity activity, int field, int year, int month, int day) {
        click(activity, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month arrives 1-based, as daysAgo returns it, but DatePickerDialog takes a 0-based
        // month, hence month - 1. For example, March arrives as 3 and is passed as 2.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The day that many days before today, as yyyy, M, d (the data file's dates are relative to today). */
    static int[] daysAgo(int days) {
        // LocalDate handles month boundaries: on a run date of 10 March, daysAgo(10) returns the
        // year, 2 and 28, or 29 in a leap year.
        LocalDate day = LocalDate.now().minusDays(days);
        return new int[]{day.getYear(), day.getMonthValue(), day.getDayOfMonth()};
    }

    /** Opens the search panel, picks the dates (yyyy, M, d each) and searches. */
    static void searchRange(NavigationActivity activity, int[] from, int[] to) {
        // The panel button is clicked only when the container is not already visible, so a second
        // call does not click it again while the panel is open.
        if (view(activity, R.id.dashboard_activity_log_container).getVisibility() != View.VISIBLE) {
            click(activity, R.id.search_statement);
        }
        pickDate(activity, R.id.fromdate, from[0], from[1], from[2]);
        pickDate(activity, R.id.todate, to[0], to[1], to[2]);
        click(activity, R.id.search);
    }

    /** The value of the row with this title in a group, or null. */
    static String value(ExpandableListView list, int group, String title) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The adapter builds each child row with no recycled view, so a row need not be on screen.
        // The first row whose description matches wins, and null means that title is not in the
        // group.
        for (int i = 0; i < adapter.getChildrenCount(group); i++) {
            View row = adapter.getChildView(group, i, false, null, list);
            if (title.equals(((TextView) row.findViewById(R.id.descriptionText)).getText().toString())) {
                return ((TextView) row.findViewById(R.id.amount)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void theApprovalsOfARangeAreListedAndARangeWithNoneShowsTheEmptyText() throws Exception {
        NavigationActivity activity = startApp();
        openPolicyWithMembers(this, activity);
        click(activity, R.id.policy_claims);
        assertTrue(shown(activity) instanceof MedicalApprovalsFragment);

        // The range from 75 to 50 days back must yield two groups, and the first group, its
        // approval number and provider are checked by row title.
        searchRange(activity, daysAgo(75), daysAgo(50));
        ExpandableListView list = (ExpandableListView) view(activity, R.id.expandableListView);
        await("the approvals", () -> list.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("Ahmed Ali", ((TextView) list.getExpandableListAdapter().getGroupView(0, false, null, list)
                .findViewById(R.id.descriptionText)).getText().toString());
        assertEquals("AP-7001", value(list, 0, activity.getString(R.string.approval_no)));
        assertEquals("Riyadh Care Hospital", value(list, 0, activity.getString(R.string.medical_provider)));
        assertEquals("Rejected", value(list, 1, activity.getString(R.string.status)));
        assertEquals(View.GONE, view(activity, R.id.empty_list_item).getVisibility());

        // The range from 45 to 20 days back holds no approvals. The empty text must appear and the
        // adapter must have no groups, so the first search's results are gone.
        searchRange(activity, daysAgo(45), daysAgo(20));
        TextView empty = (TextView) view(activity, R.id.empty_list_item);
        await("the empty text", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.emptyList), empty.getText().toString());
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
    }
}
