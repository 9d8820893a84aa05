/*
 * Robolectric tests of a motor policy's vouchers and services listings, run against the test
 * backend that OnMotorPolicy sets up. Each test opens the motor policy, taps an item on the
 * services strip and reads rows from the rvRedeemList list. The redeem helper taps a voucher's
 * redeem button and confirms in RedeemItemDialog, and the last two tests both use it. The third
 * test changes the backend's motorServices state after the list has loaded. The row is therefore
 * still offered, but the server refuses it.
 */
package com.mirera.fragments.segments.redeems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.dialogs.RedeemItemDialog;
import com.mirera.fragments.login.LoggedInHomeFragment;
import com.mirera.fragments.policy.motor.OnMotorPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Motor;

/**
 * A motor policy's vouchers and services and redeeming a voucher.
 */
@RunWith(RobolectricTestRunner.class)
public class RedeemVoucherServicesListingFragmentTest extends OnMotorPolicy {

    @Test
    public void thePolicysVouchersAndServicesAreListedWithWhatIsLeft() throws Exception {
        NavigationActivity activity = openMotorPolicy();

        tapStripItem(activity, "Vouchers");

        assertTrue(shown(activity) instanceof RedeemVoucherServicesListingFragment);
        RecyclerView list = (RecyclerView) view(activity, R.id.rvRedeemList);
        // row finds the list row that carries the given name, or returns null when the list has no
        // such row.
        View carWash = row(list, "Car Wash");
        assertNotNull(carWash);
        // The remaining count is shown as full label text, so this pins both the number and the
        // wording.
        assertEquals("Remaining vouchers: 2", ((TextView) carWash.findViewById(R.id.tvVoucherRemainingCount)).getText().toString());
        assertNotNull(row(list, "Oil Change"));
        // Airport Parking belongs only to the Services listing, as the second half of this test
        // shows.
        assertNull(row(list, "Airport Parking"));

        // Goes back to the screen with the strip so that Services can be tapped. idle runs the
        // pending main-thread work before the tap.
        activity.getSupportFragmentManager().popBackStackImmediate();
        idle();
        tapStripItem(activity, "Services");

        RecyclerView services = (RecyclerView) view(activity, R.id.rvRedeemList);
        assertNotNull(row(services, "Airport Parking"));
        assertNull(row(services, "Car Wash"));
        // Roadside Assistance is kept out of this listing because it opens its own service page.
        assertNull(row(services, "Roadside Assistance"));
    }

    @Test
    public void aRedeemedVoucherGivesItsNumberAndLeavesTheList() throws Exception {
        NavigationActivity activity = openMotorPolicy();
        tapStripItem(activity, "Vouchers");

        redeem(activity, "Oil Change");

        // Polls because the redemption reply arrives from the backend, not within the click.
        await("the redeemed voucher", () -> shown(activity) instanceof RedeemAvailedFragment);
        assertEquals("VC-700001", ((TextView) view(activity, R.id.tvVoucherNumberValue)).getText().toString());
        assertEquals("Oil Change", ((TextView) view(activity, R.id.tvSegmentName)).getText().toString());

        // Back leads to the home screen, not to the listing. The strip there loads again, hence
        // the await before tapping it.
        activity.onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof LoggedInHomeFragment);
        await("the motor services strip", () -> stripItem(activity, "Vouchers") != null);
        tapStripItem(activity, "Vouchers");
        RecyclerView list = (RecyclerView) view(activity, R.id.rvRedeemList);
        assertNotNull(row(list, "Car Wash"));
        // The list is fetched again after the redemption, and it no longer offers Oil Change while
        // Car Wash stays.
        assertNull(row(list, "Oil Change"));
    }

    @Test
    public void aVoucherUsedUpMeanwhileIsRefusedWithTheServersMessage() throws Exception {
        NavigationActivity activity = openMotorPolicy();
        tapStripItem(activity, "Vouchers");
        // Only the backend's copy is changed. Setting used equal to allowedNumber leaves no
        // vouchers, while the loaded list still shows the row.
        for (JsonElement service : Motor.state(backend, "motorServices")) {
            JsonObject entry = service.getAsJsonObject();
            if ("Oil Change".equals(entry.get("serviceName").getAsString())) {
                entry.addProperty("used", entry.get("allowedNumber").getAsString());
            }
        }

        redeem(activity, "Oil Change");

        // The refusal text is the server's message, shown on screen.
        awaitMessage("All vouchers of this kind have been redeemed.");
        assertTrue(shown(activity) instanceof RedeemVoucherServicesListingFragment);
        // No redemption was recorded, so the refused request left the backend's state unchanged.
        assertEquals(0, Motor.state(backend, "voucherRedemptions").size());
    }

    /** Taps a voucher's redeem button and confirms. */
    static void redeem(NavigationActivity activity, String voucher) {
        // Fails with the voucher's name when the row is missing, rather than with a null pointer
        // on the click.
        View row = row((RecyclerView) view(activity, R.id.rvRedeemList), voucher);
        assertNotNull("no voucher " + voucher, row);
        row.findViewById(R.id.btnVoucherRedeem).performClick();
        idle();
        Dialog dialog = shownDialog();
        assertTrue(dialog instanceof RedeemItemDialog);
        // The dialog heading must name the same voucher, so the confirmation belongs to the tapped
        // row.
        assertEquals(voucher, ((TextView) dialog.findViewById(R.id.tvRedeemItemHeading)).getText().toString());
        dialog.findViewById(R.id.btnRedeemVoucher).performClick();
        // Only the main thread is run here. Callers await whatever the server's reply brings.
        idle();
    }
}
