/*
 * Redeems a voucher or opens a service from the motor policy's strip and checks the page that
 * follows. The first test shares the voucher through the toolbar's share item and reads the sent
 * intent's text and title. The second checks that a service row's button opens the same page and
 * shows the service's description.
 */
package com.mirera.fragments.segments.redeems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.fragments.policy.motor.OnMotorPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/**
 * A redeemed voucher shared as text, and a service's page.
 */
@RunWith(RobolectricTestRunner.class)
public class RedeemAvailedFragmentTest extends OnMotorPolicy {

    @Test
    public void aRedeemedVoucherIsSharedAsText() throws Exception {
        NavigationActivity activity = openMotorPolicy();
        anAppTakesSharedText(activity);
        tapStripItem(activity, "Vouchers");
        RedeemVoucherServicesListingFragmentTest.redeem(activity, "Car Wash");
        await("the redeemed voucher", () -> shown(activity) instanceof RedeemAvailedFragment);
        // The voucher is valid for 30 days from today and is shown in LocalDate's ISO form,
        // year-month-day.
        String expiry = LocalDate.now().plusDays(30).toString();
        assertEquals(expiry, ((TextView) view(activity, R.id.tvVoucherExpiryValue)).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.menu_segment_share);

        Intent shared = sharedIntent(activity);
        assertEquals("text/plain", shared.getType());
        // The shared text joins the service name, the voucher number and the expiry with newlines;
        // the title names the service.
        assertEquals("Car Wash\nVoucher number: VC-700001\nValid until: " + expiry,
                shared.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("My Car Wash voucher", shared.getStringExtra(Intent.EXTRA_TITLE));
    }

    @Test
    public void aServiceOpensItsPageWithoutARequest() throws Exception {
        NavigationActivity activity = openMotorPolicy();
        tapStripItem(activity, "Services");
        // Looks up the list row holding that text; the next line fails the test if there is none.
        View row = row((RecyclerView) view(activity, R.id.rvRedeemList), "Airport Parking");
        assertNotNull(row);

        // For a service, the same button id opens its page directly, without a redemption request.
        row.findViewById(R.id.btnVoucherRedeem).performClick();
        idle();

        assertTrue(shown(activity) instanceof RedeemAvailedFragment);
        assertEquals("Free parking for up to three days at King Khalid Airport.",
                ((TextView) view(activity, R.id.tvServiceDescValue)).getText().toString());
        assertEquals(View.VISIBLE, view(activity, R.id.groupServiceInfo).getVisibility());
    }
}
