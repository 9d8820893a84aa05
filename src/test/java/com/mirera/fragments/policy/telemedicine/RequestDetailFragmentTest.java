/*
 * Opens the history as the telemedicine tests do, taps its second row, checks the fields of that
 * consultation on the detail screen, and checks that the back button returns to the list.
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

/**
 * A previous consultation's detail, opened from the history.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestDetailFragmentTest extends OnBackend {

    @Before
    public void forgetEarlierSessions() {
        FTSession.telemedicineHashMap.clear();
        FTSession.Instance().policyList.clear();
    }

    private static String text(NavigationActivity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    @Test
    public void aConsultationOfTheHistoryShowsItsDetail() throws Exception {
        NavigationActivity activity = startApp();
        TelemedicineFragmentTest.openTelemedicine(activity);
        click(activity, R.id.previousRequest);
        ListView list = (ListView) view(activity, R.id.requestsListView);
        await("the history", () -> list.getAdapter().getCount() == 3);
        // performItemClick needs a real row view, and getChildAt returns one only once the list
        // has been laid out.
        TelemedicineFragmentTest.layOut(activity);

        // Rows run newest first (104, 103, 101), so position 1 is reference 103.
        list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));
        // Lets the item click be handled before the shown fragment is checked.
        idle();
        assertTrue(shown(activity) instanceof RequestDetailFragment);
        assertEquals("103", text(activity, R.id.referenceNoTxt));
        assertEquals("Ahmed Ali", text(activity, R.id.memberNameTxt));
        assertEquals("Closed", text(activity, R.id.statusTxt));
        assertEquals("Sore throat and mild fever", text(activity, R.id.questionTxt));

        click(activity, R.id.back);
        assertTrue(shown(activity) instanceof PreviousRequestFragment);
    }
}
