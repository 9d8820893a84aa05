/*
 * Requests roadside help through the motor policy base class and opens the order's detail from the
 * confirmation dialog. It then changes the order's status in the backend's state and checks that
 * the refresh item brings the new status onto the screen.
 */
package com.mirera.fragments.segments.orderdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.fragments.policy.motor.OnMotorPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Motor;

/**
 * The status of a roadside help order.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceDetailFragmentTest extends OnMotorPolicy {

    @Test
    public void theOrderOfARequestShowsItsStatusAndRefreshesIt() throws Exception {
        NavigationActivity activity = requestRoadsideHelp();

        shownDialog().findViewById(R.id.btnServiceDetail).performClick();
        idle();

        assertTrue(shown(activity) instanceof ServiceDetailFragment);
        assertEquals("Request No.: 880001", ((TextView) view(activity, R.id.tvRequestNumber)).getText().toString());
        TextView status = (TextView) view(activity, R.id.tvServiceStatusValue);
        // The status is fetched after the screen opens, so the test waits for it.
        await("the order's status", () -> "Pending".contentEquals(status.getText()));
        assertEquals("Regular Tow", ((TextView) view(activity, R.id.tvServiceValue)).getText().toString());
        String date = ((TextView) view(activity, R.id.tvServiceDateValue)).getText().toString();
        // The date depends on when the test runs, so only its form is checked: two-digit fields, a
        // four-digit year, a 12-hour clock and AM or PM.
        assertTrue(date, date.matches("\\d{2}-\\d{2}-\\d{4} \\d{2}:\\d{2} (AM|PM)"));

        // Edits the first stored order in place, so the next fetch returns the new status.
        Motor.state(backend, "morniOrders").get(0).getAsJsonObject().addProperty("status", "Driver on the way");
        shadowOf(activity).clickMenuItem(R.id.menu_refresh_service_order);

        await("the order's new status", () -> "Driver on the way".contentEquals(status.getText()));
    }
}
