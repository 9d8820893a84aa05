/*
 * A Robolectric test of the Roadside Assistance item on the motor strip. It checks that the item
 * opens its service page with the description from resources and its title in the app bar, and
 * that the new-request button leads on to the map fragment.
 */
package com.mirera.fragments.segments.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.fragments.policy.motor.OnMotorPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A Morni service's page: roadside help, once the server has given its sub-services.
 */
@RunWith(RobolectricTestRunner.class)
public class SegmentServiceFragmentTest extends OnMotorPolicy {

    @Test
    public void roadsideHelpOpensItsPageWithItsDescription() throws Exception {
        NavigationActivity activity = openMotorPolicy();

        tapStripItem(activity, "Roadside Assistance");

        // Polled, because the page is shown only after the server's sub-services reply.
        await("the roadside help page", () -> shown(activity) instanceof SegmentServiceFragment);
        assertEquals(activity.getString(R.string.morni_al_shamal_rsa_description),
                ((TextView) view(activity, R.id.tvServiceDescValue)).getText().toString());
        assertEquals("Roadside Assistance", ((TextView) activity.findViewById(R.id.appTitle)).getText().toString());

        click(activity, R.id.btnNewServiceRequest);
        // Checked straight after the click, with no wait on the server.
        assertTrue(shown(activity) instanceof SegmentServicesMapFragment);
    }
}
