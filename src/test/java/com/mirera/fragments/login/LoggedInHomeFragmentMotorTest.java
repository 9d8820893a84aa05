/*
 * Checks the home card of a motor policy, reached through homeOnMotorCard. The first test checks
 * that its services strip offers four items and that the segment tier reaches the card. The second
 * checks that the road assistance button loads the policy's two vehicles into the home fragment
 * without leaving it.
 */
package com.mirera.fragments.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.fragments.policy.motor.OnMotorPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The motor services strip and the segment tier on the home card of a motor policy; its road
 * assistance button, which only keeps the policy's vehicles.
 */
@RunWith(RobolectricTestRunner.class)
public class LoggedInHomeFragmentMotorTest extends OnMotorPolicy {

    @Test
    public void theMotorCardShowsItsServicesStripAndItsTier() throws Exception {
        NavigationActivity activity = homeOnMotorCard();

        assertNotNull(stripItem(activity, "Claims"));
        assertNotNull(stripItem(activity, "Roadside Assistance"));
        assertNotNull(stripItem(activity, "MVPI"));
        assertNotNull(stripItem(activity, "Services"));
        // The tier shows up after the card is drawn, so the card is fetched again on each poll and
        // may still be null at first.
        await("the tier on the card", () -> homeCard(activity, MOTOR_POLICY) != null
                && ((TextView) homeCard(activity, MOTOR_POLICY).findViewById(R.id.tvSegmentTier)).getText().toString().contains("Gold"));
    }

    @Test
    public void roadAssistanceKeepsTheMotorPolicysVehicles() throws Exception {
        NavigationActivity activity = homeOnMotorCard();
        LoggedInHomeFragment home = (LoggedInHomeFragment) shown(activity);

        click(activity, R.id.road_assistance);

        // The vehicles are read straight from the fragment's field. The final check shows the
        // button stays on the home fragment instead of opening another screen.
        await("the vehicles", () -> home.vehicles.size() == 2);
        assertEquals("Toyota Camry 2022", home.vehicles.get(0).getS_Vehicle());
        assertEquals(home, shown(activity));
    }
}
