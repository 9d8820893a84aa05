/*
 * Opens a travel policy from its dashboard card, using LoggedInHomeFragmentTest's public pager and
 * card helpers, and checks that the travel screen lists the policy's travellers with their names
 * and a premium. The shared session state is cleared first, as in the dashboard tests.
 */
package com.mirera.fragments.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mirera.OnBackend;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.fragments.login.LoggedInHomeFragment;
import com.mirera.fragments.login.LoggedInHomeFragmentTest;
import com.mirera.manager.FTSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The travellers of a travel policy.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelPolicyFragmentTest extends OnBackend {

    @Before
    public void forgetEarlierSessions() {
        FTSession.telemedicineHashMap.clear();
        FTSession.Instance().policyList.clear();
    }

    @Test
    public void theTravelCardShowsThePolicysTravellers() throws Exception {
        NavigationActivity activity = startApp();
        logIn(activity, "ahmed.ali", "Mirera#2026");
        // Both the home fragment and a non-empty pager are awaited, because the cards come after
        // the home fragment.
        await("the policy cards", () -> shown(activity) instanceof LoggedInHomeFragment
                && LoggedInHomeFragmentTest.pager(activity).getAdapter().getCount() > 0);

        LoggedInHomeFragmentTest.card(activity, "TR-300400").performClick();
        idle();

        assertTrue(shown(activity) instanceof TravelPolicyFragment);
        // The travellers list uses the vehicleListView id.
        ListView travellers = (ListView) view(activity, R.id.vehicleListView);
        // The travellers load after the screen opens, so their count of two is awaited.
        await("the travellers", () -> travellers.getAdapter().getCount() == 2);
        assertEquals("TR-300400", ((TextView) view(activity, R.id.policyNumber)).getText().toString());
        // Laying the ListView out at 720 by 2000 makes it create its row views, so getChildAt
        // finds both rows in adapter order.
        travellers.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        travellers.layout(0, 0, 720, 2000);
        assertEquals("Ahmed Ali", ((TextView) travellers.getChildAt(0).findViewById(R.id.desc)).getText().toString());
        assertEquals("Mona Ali", ((TextView) travellers.getChildAt(1).findViewById(R.id.desc)).getText().toString());
        // The second traveller's premium is shown as the plain text "38".
        assertEquals("38", ((TextView) travellers.getChildAt(1).findViewById(R.id.premium)).getText().toString());
    }
}
