/*
 * Drives a motor policy's history screen from three entry points: the voucher strip's history
 * item, the roadside help page's previous requests button, and the history item in the toolbar of
 * the new request page. Voucher history is checked through its row and through a date search that
 * leaves it empty. Roadside history is checked through its request row, which opens the order's
 * detail, and through its empty state when the backend has no sub-services.
 */
package com.mirera.fragments.segments.redeems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.fragments.login.LoggedInHomeFragment;
import com.mirera.fragments.policy.motor.OnMotorPolicy;
import com.mirera.fragments.segments.orderdetail.ServiceDetailFragment;
import com.mirera.fragments.segments.services.SegmentServiceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import backend.Motor;

/**
 * The history of a motor policy's redeemed vouchers within a date range, and of its Morni requests.
 */
@RunWith(RobolectricTestRunner.class)
public class RedeemHistoryFragmentTest extends OnMotorPolicy {

    @Test
    public void aRedeemedVoucherIsInTheHistoryOfItsDates() throws Exception {
        NavigationActivity activity = openMotorPolicy();
        tapStripItem(activity, "Vouchers");
        RedeemVoucherServicesListingFragmentTest.redeem(activity, "Car Wash");
        await("the redeemed voucher", () -> shown(activity) instanceof RedeemAvailedFragment);
        // After going back, the strip has to appear again before it can be tapped, so it is
        // awaited first.
        activity.onBackPressed();
        idle();
        await("the motor services strip", () -> stripItem(activity, "Vouchers") != null);
        tapStripItem(activity, "Vouchers");

        shadowOf(activity).clickMenuItem(R.id.menu_voucher_history);
        idle();

        assertTrue(shown(activity) instanceof RedeemHistoryFragment);
        RecyclerView history = (RecyclerView) view(activity, R.id.rvRedeemHistory);
        // The history loads asynchronously, so the row is awaited before it is read.
        await("the voucher in the history", () -> row(history, "Voucher No.: VC-700001") != null);
        View row = row(history, "Voucher No.: VC-700001");
        assertEquals("Car Wash", ((TextView) row.findViewById(R.id.tvVoucherName)).getText().toString());
        // The voucher was redeemed today, and the date shows in ISO form.
        assertEquals("Requested on: " + LocalDate.now(),
                ((TextView) row.findViewById(R.id.tvVoucherRequestedDate)).getText().toString());

        click(activity, R.id.imgSearchHistory);
        // The range from 60 to 30 days ago ends before today's redemption, so nothing matches; the
        // screen shows its empty message and hides the list.
        pickDate(activity, R.id.fromdate_text, LocalDate.now().minusDays(60));
        pickDate(activity, R.id.todate_text, LocalDate.now().minusDays(30));
        click(activity, R.id.search);

        TextView empty = (TextView) view(activity, R.id.tvEmptyListMessage);
        await("the empty history of those dates", () -> empty.getVisibility() == View.VISIBLE
                && "No records found.".contentEquals(empty.getText()));
        assertEquals(View.GONE, history.getVisibility());
    }

    @Test
    public void aRoadsideHelpRequestIsInItsHistoryAndOpensItsOrder() throws Exception {
        NavigationActivity activity = requestRoadsideHelp();
        // Closing the confirmation dialog, unlike its service detail button, returns to home.
        shownDialog().findViewById(R.id.btnClose).performClick();
        idle();
        assertTrue(shown(activity) instanceof LoggedInHomeFragment);
        // The roadside entry sits on the motor card's strip, so home is first swiped to that card.
        swipeToMotorCard(activity);
        tapStripItem(activity, "Roadside Assistance");
        await("the roadside help page", () -> shown(activity) instanceof SegmentServiceFragment);

        click(activity, R.id.btnPreviousServiceRequest);

        assertTrue(shown(activity) instanceof RedeemHistoryFragment);
        RecyclerView history = (RecyclerView) view(activity, R.id.rvRedeemHistory);
        await("the request in the history", () -> row(history, "Request No.: 880001") != null);
        View row = row(history, "Request No.: 880001");
        assertEquals("Roadside Assistance", ((TextView) row.findViewById(R.id.tvMorniServiceName)).getText().toString());
        assertEquals("Service: Regular Tow", ((TextView) row.findViewById(R.id.tvRsaSubServiceName)).getText().toString());

        // The status in a request row is what opens the order's detail.
        row.findViewById(R.id.tvServiceStatus).performClick();
        idle();

        assertTrue(shown(activity) instanceof ServiceDetailFragment);
        TextView status = (TextView) view(activity, R.id.tvServiceStatusValue);
        // As on the detail screen reached from the dialog, the status is fetched after the screen
        // opens.
        await("the order's status", () -> "Pending".contentEquals(status.getText()));
    }

    @Test
    public void theRoadsideHelpMapsMenuOpensItsHistory() throws Exception {
        NavigationActivity activity = requestRoadsideHelp();
        shownDialog().findViewById(R.id.btnClose).performClick();
        idle();
        swipeToMotorCard(activity);
        tapStripItem(activity, "Roadside Assistance");
        await("the roadside help page", () -> shown(activity) instanceof SegmentServiceFragment);
        click(activity, R.id.btnNewServiceRequest);
        idle();
        // The new request page puts the history item on the toolbar, and this check fails early if
        // it is missing.
        assertNotNull(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_morni_history));

        shadowOf(activity).clickMenuItem(R.id.menu_morni_history);
        idle();

        assertTrue(shown(activity) instanceof RedeemHistoryFragment);
        RecyclerView history = (RecyclerView) view(activity, R.id.rvRedeemHistory);
        await("the request in the history", () -> row(history, "Request No.: 880001") != null);
    }

    @Test
    public void aRoadsideHelpWithoutSubServicesOpensItsHistory() throws Exception {
        // The sub-services are removed before the app starts, one at a time, so the array the
        // backend holds is emptied in place rather than replaced.
        JsonArray subServices = Motor.state(backend, "motorSubServices");
        while (subServices.size() > 0) {
            subServices.remove(0);
        }
        NavigationActivity activity = homeOnMotorCard();
        tapStripItem(activity, "Roadside Assistance");
        await("the roadside help page", () -> shown(activity) instanceof SegmentServiceFragment);

        click(activity, R.id.btnPreviousServiceRequest);

        assertTrue(shown(activity) instanceof RedeemHistoryFragment);
        TextView empty = (TextView) view(activity, R.id.tvEmptyListMessage);
        // With no sub-services and no request made, the history shows only its empty message.
        await("the empty history", () -> empty.getVisibility() == View.VISIBLE);
    }

    private static void pickDate(NavigationActivity activity, int field, LocalDate date) {
        click(activity, field);
        DatePickerDialog picker = (DatePickerDialog) shownDialog();
        assertNotNull(picker);
        // The picker takes months from 0 and LocalDate gives them from 1, so 1 is subtracted.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The field then shows the picked date in ISO form, as LocalDate.toString writes it.
        assertEquals(date.toString(), ((TextView) view(activity, field)).getText().toString());
    }
}
