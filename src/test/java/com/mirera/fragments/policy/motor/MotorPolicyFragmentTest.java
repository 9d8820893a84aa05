/*
 * Checks the motor policy screen through the OnMotorPolicy helpers, which log in as the motor
 * holder, swipe the home pager to CO-770010 and find services-strip items by their text. One test
 * opens the policy from its card and reads its vehicles, premium and strip. Another opens Claims
 * from the strip and filters the listing. A third blanks the user's mobile in the backend and
 * checks that roadside help asks for a profile update and leads to the profile editor.
 */
package com.mirera.fragments.policy.motor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.dialogs.UserProfileAttentionDialog;
import com.mirera.fragments.profile.EditProfileFragment;
import com.mirera.fragments.profile.MyClaimListingFragment;
import com.mirera.model.getallclaims.response.GetAllClaimsDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The motor policy's screen from its home card: its vehicles; its claims; Morni help without a mobile number.
 */
@RunWith(RobolectricTestRunner.class)
public class MotorPolicyFragmentTest extends OnMotorPolicy {

    @Test
    public void theMotorCardOpensThePolicyWithItsVehicles() throws Exception {
        // homeOnMotorCard leaves the home pager on the motor card, so the tap below hits the
        // current page.
        NavigationActivity activity = homeOnMotorCard();

        homeCard(activity, MOTOR_POLICY).performClick();
        idle();

        assertTrue(shown(activity) instanceof MotorPolicyFragment);
        assertEquals("Al Shamel", ((TextView) activity.findViewById(R.id.appTitle)).getText().toString());
        ListView vehicles = (ListView) view(activity, R.id.vehicleListView);
        // The two vehicles load from the backend after the screen opens, so their count is polled.
        // getView is then called with no convertView, which builds the first row fresh for
        // reading.
        await("the vehicles", () -> vehicles.getAdapter().getCount() == 2);
        assertEquals(MOTOR_POLICY, ((TextView) view(activity, R.id.policyNumber)).getText().toString());
        // The remaining premium and the sum insured are compared as plain digits, so any
        // formatting added to these labels would fail the test.
        assertEquals("2600", ((TextView) view(activity, R.id.remaining_premium)).getText().toString());
        View first = vehicles.getAdapter().getView(0, null, vehicles);
        assertEquals("Toyota Camry 2022", ((TextView) first.findViewById(R.id.desc)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.chassis)).getText().toString().contains("JT2BF22K1W0123456"));
        assertEquals("95000", ((TextView) first.findViewById(R.id.sum)).getText().toString());
        // stripItem scrolls the strip's RecyclerView to each position and lays it out until a row
        // holds the text, so a non-null result proves the item exists even when it is off screen.
        assertTrue(stripItem(activity, "Roadside Assistance") != null);
    }

    @Test
    public void theClaimsItemListsTheClaimsOfThisPolicyOnly() throws Exception {
        NavigationActivity activity = openMotorPolicy();

        tapStripItem(activity, "Claims");

        assertTrue(shown(activity) instanceof MyClaimListingFragment);
        ((Spinner) view(activity, R.id.claimFilter)).setSelection(2);
        // idle lets the filter's selection handling run before the list adapter is taken.
        idle();
        ExpandableListAdapter claims = ((ExpandableListView) view(activity, R.id.expandableListView))
                .getExpandableListAdapter();
        // The adapter instance is taken once and then polled, so the wait only succeeds if the
        // filtered claims arrive in that same adapter.
        await("the claims", () -> claims.getGroupCount() > 0);
        // Within 60 days: the medical policy's claim is left out, and so is this policy's of 200 days ago.
        assertEquals(1, claims.getGroupCount());
        // Each claim group's children are label-value rows: child 1 holds the claim number and
        // child 4 the policy number, which ties the one claim left to this motor policy.
        assertEquals("CL-5001", ((GetAllClaimsDetails) claims.getChild(0, 1)).getValue());
        assertEquals(MOTOR_POLICY, ((GetAllClaimsDetails) claims.getChild(0, 4)).getValue());
    }

    @Test
    public void withoutAMobileNumberRoadsideHelpAsksToCompleteTheProfileFirst() throws Exception {
        // The user's mobile is blanked in the backend before login, so the session has no number
        // to hand to roadside help.
        backend.user("ahmed.ali").addProperty("mobile", "");
        NavigationActivity activity = openMotorPolicy();

        tapStripItem(activity, "Roadside Assistance");

        // shownDialog returns the latest dialog only while it is still showing, so a dismissed
        // dialog gives null and fails the type check.
        Dialog dialog = shownDialog();
        assertTrue(dialog instanceof UserProfileAttentionDialog);
        assertEquals("Please add your mobile number to your profile to use this service.",
                ((TextView) dialog.findViewById(R.id.tvAttentionMessage)).getText().toString());
        // The dialog opens over the policy screen without navigating away from it.
        assertTrue(shown(activity) instanceof MotorPolicyFragment);

        dialog.findViewById(R.id.btnEditProfile).performClick();
        idle();

        // One tap on the edit button both dismisses the dialog and moves to the profile editor.
        assertFalse(dialog.isShowing());
        assertTrue(shown(activity) instanceof EditProfileFragment);
    }
}
