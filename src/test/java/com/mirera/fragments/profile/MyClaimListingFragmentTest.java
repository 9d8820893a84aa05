/*
 * Logs in, opens the claims list from the drawer, sets the 60-day filter and reads the grouped
 * list, which has one group per member and each claim's fields as child rows.
 */
package com.mirera.fragments.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import com.mirera.OnBackend;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.fragments.login.LoggedInHomeFragment;
import com.mirera.model.getallclaims.response.GetAllClaimsDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * All my claims, from the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class MyClaimListingFragmentTest extends OnBackend {

    @Test
    public void myClaimsOfTheLastSixtyDaysAreListed() throws Exception {
        NavigationActivity activity = startApp();
        logIn(activity, "ahmed.ali", "Mirera#2026");
        await("the home screen", () -> shown(activity) instanceof LoggedInHomeFragment);

        tapDrawerRow(activity, R.string.menu_my_claims);
        assertTrue(shown(activity) instanceof MyClaimListingFragment);
        ((Spinner) view(activity, R.id.claimFilter)).setSelection(2);
        // Lets the spinner's selection be handled before the list is read.
        idle();

        ExpandableListAdapter claims = ((ExpandableListView) view(activity, R.id.expandableListView))
                .getExpandableListAdapter();
        // Claims come from the backend asynchronously, so the groups are counted only once some
        // have arrived.
        await("the claims", () -> claims.getGroupCount() > 0);
        // The claims of both policies lost within 60 days; the one of 200 days ago is left out.
        assertEquals(2, claims.getGroupCount());
        assertEquals("Ahmed Ali", claims.getGroup(0));
        // In each group, child 1 holds the claim number and, as the last check shows, child 4
        // holds the policy number.
        assertEquals("CL-5001", ((GetAllClaimsDetails) claims.getChild(0, 1)).getValue());
        assertEquals("Mona Ali", claims.getGroup(1));
        assertEquals("CL-5002", ((GetAllClaimsDetails) claims.getChild(1, 1)).getValue());
        assertEquals("MD-100200", ((GetAllClaimsDetails) claims.getChild(1, 4)).getValue());
    }
}
