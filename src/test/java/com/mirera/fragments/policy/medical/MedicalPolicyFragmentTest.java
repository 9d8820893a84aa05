package com.mirera.fragments.policy.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mirera.OnBackend;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.fragments.login.LoggedInHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The members of the medical policy, reached from the home screen's card of the policy.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicalPolicyFragmentTest extends OnBackend {

    /** Logs in as the holder of MD-100200 and taps the home screen's card of that policy. */
    static MedicalPolicyFragment openMedicalPolicy(OnBackend test, NavigationActivity activity) throws Exception {
        return openMedicalPolicy(test, activity, "ahmed.ali", "Mirera#2026", "MD-100200");
    }

    /** Logs in as this user and taps the home screen's card of this policy. */
    static MedicalPolicyFragment openMedicalPolicy(OnBackend test, NavigationActivity activity, String user,
                                                   String password, String policyNumber) throws Exception {
        logIn(activity, user, password);
        await("the home screen", () -> shown(activity) instanceof LoggedInHomeFragment);
        tapCard(activity, policyNumber);
        assertTrue(shown(activity) instanceof MedicalPolicyFragment);
        return (MedicalPolicyFragment) shown(activity);
    }

    /** Taps the home screen's card of this policy. */
    static void tapCard(NavigationActivity activity, String policyNumber) throws Exception {
        await("the card of " + policyNumber, () -> homeCard(activity, policyNumber) != null);
        homeCard(activity, policyNumber).performClick();
        idle();
    }

    /** The rows of a list as laid out on a phone's screen. */
    static ViewGroup laidOut(ViewGroup list) {
        layOut(list);
        return list;
    }

    @Test
    public void theCardOfTheMedicalPolicyShowsItsMembers() throws Exception {
        NavigationActivity activity = startApp();
        openMedicalPolicy(this, activity);

        ListView members = (ListView) view(activity, R.id.vehicleListView);
        await("the members", () -> members.getAdapter().getCount() == 3);
        assertEquals("MD-100200", ((TextView) view(activity, R.id.policyNumber)).getText().toString());
        laidOut(members);
        View first = members.getChildAt(0);
        assertEquals("Ahmed Ali", ((TextView) first.findViewById(R.id.desc)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.idNumber)).getText().toString().contains("1000000001"));
        assertTrue(((TextView) first.findViewById(R.id.relationship)).getText().toString().contains("Principal"));
        assertEquals("Uploaded", ((TextView) first.findViewById(R.id.status)).getText().toString());
        assertEquals("Mona Ali", ((TextView) members.getChildAt(1).findViewById(R.id.desc)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.birthday)).getText().toString().contains("1985"));
        assertNotNull(members.getChildAt(2));
    }
}
