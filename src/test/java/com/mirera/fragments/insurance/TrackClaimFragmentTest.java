/*
 * Exercises the claim-tracking screen reached from the drawer, with a guest typing the claim's
 * identifiers. Each test opens the screen with openTrackClaim and picks a claim type by tapping
 * its container; the motor test taps none. It then fills the fields and presses show_status.
 * showStatus waits for the expandable list and returns its adapter, whose groups are claim
 * headings and whose children are TrackApprovals cells that row formats as "title: value". A claim
 * the backend does not know and an empty field take the two failure paths.
 */
package com.mirera.fragments.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.mirera.OnBackend;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.model.trackapprovals.response.TrackApprovals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Tracking a claim as a guest, for a motor, a third-party motor and a medical claim.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackClaimFragmentTest extends OnBackend {

    private NavigationActivity openTrackClaim() {
        NavigationActivity activity = startApp();
        tapDrawerRow(activity, R.string.menu_track_claim);
        assertTrue(shown(activity) instanceof TrackClaimFragment);
        return activity;
    }

    /** Shows the status and waits for the claim list. */
    private static ExpandableListAdapter showStatus(NavigationActivity activity) throws Exception {
        click(activity, R.id.show_status);
        // The list view is polled for until it can be found, and only then is its adapter read.
        await("the claim list", () -> view(activity, R.id.expandableListView) != null);
        return ((ExpandableListView) view(activity, R.id.expandableListView)).getExpandableListAdapter();
    }

    private static String row(ExpandableListAdapter adapter, int group, int child) {
        // Children are cast to TrackApprovals, so a child of another type throws
        // ClassCastException and fails the test.
        TrackApprovals cell = (TrackApprovals) adapter.getChild(group, child);
        return cell.getTitle() + ": " + cell.getValue();
    }

    @Test
    public void aGuestTracksAMotorClaim() throws Exception {
        NavigationActivity activity = openTrackClaim();
        type(activity, R.id.edit_text_policy_num, "CO-770010");
        type(activity, R.id.edit_text_iqma, "1000000001");
        type(activity, R.id.edit_text_claim_no, "MC-5001");

        ExpandableListAdapter claims = showStatus(activity);

        // One claim number gives one group, and the reference row repeats the claim number typed.
        assertEquals(1, claims.getGroupCount());
        assertEquals("Front bumper damage - under survey", claims.getGroup(0));
        // Dates come back formatted as "Oct 04,2026", with no space after the comma.
        assertEquals(activity.getString(R.string.creation_date) + ": Oct 04,2026", row(claims, 0, 0));
        assertEquals(activity.getString(R.string.reference_no) + ": MC-5001", row(claims, 0, 1));
        // After a result, show_status is hidden; in the empty-field test it stays visible.
        assertEquals(View.GONE, view(activity, R.id.show_status).getVisibility());
    }

    @Test
    public void aGuestTracksAThirdPartyMotorClaim() throws Exception {
        NavigationActivity activity = openTrackClaim();
        // After the third-party container is tapped, the test fills the ID, reference and najem_no
        // fields and types no policy number.
        click(activity, R.id.third_party_motor_claims_container);
        type(activity, R.id.edit_text_iqma, "1000000002");
        type(activity, R.id.edit_text_ref_num, "TP-7001");
        type(activity, R.id.edit_text_najem_no, "NJ-440021");

        ExpandableListAdapter claims = showStatus(activity);

        assertEquals(1, claims.getGroupCount());
        assertEquals("Third party rear collision - approved", claims.getGroup(0));
        // Child 1 is the reference row here, as in the motor test.
        assertEquals(activity.getString(R.string.reference_no) + ": TP-7001", row(claims, 0, 1));
    }

    @Test
    public void aGuestTracksTheMedicalClaimsOfACard() throws Exception {
        NavigationActivity activity = openTrackClaim();
        click(activity, R.id.medical_claims_container);
        type(activity, R.id.edit_text_policy_num, "MD-100200");
        type(activity, R.id.edit_text_medical_card_num, "1000000011");

        ExpandableListAdapter claims = showStatus(activity);

        // One medical card gives two groups here. The first has six rows, with the received date
        // as row 0 and the cheque number as row 5.
        assertEquals(2, claims.getGroupCount());
        assertEquals("Outpatient consultation - paid", claims.getGroup(0));
        assertEquals(6, claims.getChildrenCount(0));
        assertEquals(activity.getString(R.string.recieved_date) + ": Nov 02,2026", row(claims, 0, 0));
        assertEquals(activity.getString(R.string.cheque_no) + ": CH-33017", row(claims, 0, 5));
        assertEquals("Pharmacy receipt - in review", claims.getGroup(1));
    }

    @Test
    public void aClaimTheBackendDoesNotHoldShowsNoData() throws Exception {
        NavigationActivity activity = openTrackClaim();
        type(activity, R.id.edit_text_policy_num, "CO-770010");
        type(activity, R.id.edit_text_iqma, "1000000001");
        // The policy and ID are the same as in the motor test, and only the claim number differs,
        // so the miss is on the claim itself.
        type(activity, R.id.edit_text_claim_no, "MC-9999");

        click(activity, R.id.show_status);

        // No list appears; instead tvEmptyData becomes visible and view_container is hidden.
        await("no data", () -> view(activity, R.id.tvEmptyData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(activity, R.id.view_container).getVisibility());
    }

    @Test
    public void anEmptyFieldShowsItsError() {
        NavigationActivity activity = openTrackClaim();
        type(activity, R.id.edit_text_policy_num, "CO-770010");
        type(activity, R.id.edit_text_iqma, "1000000001");

        // The assertions follow this click with no wait, so the error must already be in place
        // when the click returns.
        click(activity, R.id.show_status);

        // The error goes into the empty field's hint, built from reg_general_error with the
        // field's name.
        assertEquals(activity.getString(R.string.reg_general_error, activity.getString(R.string.claim_number)),
                String.valueOf(((EditText) view(activity, R.id.edit_text_claim_no)).getHint()));
        assertEquals(View.VISIBLE, view(activity, R.id.show_status).getVisibility());
    }
}
