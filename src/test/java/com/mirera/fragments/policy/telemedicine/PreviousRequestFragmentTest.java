/*
 * Drives the telemedicine history screen through the whole app. Each test starts from cleared
 * session state, opens the history from the hub and waits for the backend's rows. It then reads
 * the reference shown in each laid-out row, before and after the day filter changes.
 */
package com.mirera.fragments.policy.telemedicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.mirera.OnBackend;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.manager.FTSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's previous consultations, all of them and then those of the last 30, 60 and 90
 * days. The backend holds three of the policy holder's, sent 10, 45 and 100 days ago.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviousRequestFragmentTest extends OnBackend {

    /**
     * FTSession's map and policy list are static, so they outlive a test in the same JVM; clearing
     * them first keeps data cached by an earlier test out of this one's screens.
     */
    @Before
    public void forgetEarlierSessions() {
        FTSession.telemedicineHashMap.clear();
        FTSession.Instance().policyList.clear();
    }

    private static List<String> references(NavigationActivity activity) {
        ListView list = (ListView) view(activity, R.id.requestsListView);
        // A ListView has child rows only after measure and layout, so without this getChildCount
        // would stay 0 and the list would read as empty.
        TelemedicineFragmentTest.layOut(activity);
        List<String> references = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            references.add(((TextView) list.getChildAt(i).findViewById(R.id.reference)).getText().toString());
        }
        return references;
    }

    @Test
    public void thePreviousConsultationsAreListedWithinTheChosenDays() throws Exception {
        NavigationActivity activity = startApp();
        TelemedicineFragmentTest.openTelemedicine(activity);
        click(activity, R.id.previousRequest);
        assertTrue(shown(activity) instanceof PreviousRequestFragment);
        ListView list = (ListView) view(activity, R.id.requestsListView);
        // The history arrives asynchronously; reading rows before all three are in would give a
        // short list.
        await("the history", () -> list.getAdapter().getCount() == 3);

        assertEquals(List.of("104", "103", "101"), references(activity));
        TextView name = list.getChildAt(0).findViewById(R.id.name);
        assertEquals("Ahmed Ali", name.getText().toString());

        // Filter rows 1 to 3 are the 30, 60 and 90 day windows. At 30 only the request of 10 days
        // ago is left, at 60 the one of 45 days joins it, and at 90 the one of 100 days is still
        // out, so the list does not change.
        TelemedicineFragmentTest.choose(activity, R.id.requestFilter, 1);
        assertEquals(List.of("104"), references(activity));
        TelemedicineFragmentTest.choose(activity, R.id.requestFilter, 2);
        assertEquals(List.of("104", "103"), references(activity));
        TelemedicineFragmentTest.choose(activity, R.id.requestFilter, 3);
        assertEquals(List.of("104", "103"), references(activity));
    }
}
