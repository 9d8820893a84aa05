/*
 * Robolectric tests of requesting roadside help from the map screen, which openRoadsideHelpMap in
 * OnMotorPolicy reaches. The first test picks the second vehicle and the second sub-service. It
 * then checks the confirmation dialog and the records the backend kept in morniOrders and
 * morniMembers. The second test removes every vehicle on record for MOTOR_POLICY before the map
 * opens. The submission is then refused on screen, and no order reaches the backend.
 */
package com.mirera.fragments.segments.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.customviews.ProgressHUD;
import com.mirera.dialogs.MorniSubmissionItemDialog;
import com.mirera.fragments.policy.motor.OnMotorPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Motor;

/**
 * Asking for roadside help on the map for a vehicle and a sub-service.
 */
@RunWith(RobolectricTestRunner.class)
public class SegmentServicesMapFragmentTest extends OnMotorPolicy {

    @Test
    public void roadsideHelpIsRequestedForTheChosenVehicleAndSubService() throws Exception {
        NavigationActivity activity = openRoadsideHelpMap();
        Spinner vehicles = (Spinner) view(activity, R.id.vehicleDetailsSpinner);
        // Waits for the vehicle spinner to hold exactly two entries, the vehicles loaded for the
        // policy.
        await("the vehicles", () -> vehicles.getAdapter() != null && vehicles.getAdapter().getCount() == 2);
        Spinner subServices = (Spinner) view(activity, R.id.roadServiceSpinner);
        // Position 0 is Regular Tow, and position 1, chosen below, is the Battery sub-service that
        // the order records.
        assertEquals("Regular Tow", subServices.getAdapter().getItem(0));
        assertEquals("Remaining requests: 4", ((TextView) view(activity, R.id.tvRemainingBalance)).getText().toString());
        vehicles.setSelection(1);
        subServices.setSelection(1);
        // Runs the spinners' selection work before submitting, so the request carries the chosen
        // rows.
        idle();

        click(activity, R.id.btnSubmitService);

        await("the confirmation", () -> shownDialog() instanceof MorniSubmissionItemDialog);
        Dialog dialog = shownDialog();
        assertEquals("Your request was received. Order number 880001.",
                ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        // The first stored order carries the chosen sub-service's English name, the pick-up
        // latitude and the customer's phone number.
        JsonElement order = Motor.state(backend, "morniOrders").get(0);
        assertEquals("Battery", order.getAsJsonObject().get("service_name_en").getAsString());
        assertEquals("24.7136", order.getAsJsonObject().get("pick_up_lat").getAsString());
        assertEquals("0500000001", order.getAsJsonObject().get("customer_phone_number").getAsString());
        // The submission also left a member record with a membership ID and a chassis number.
        assertEquals("MRN-300001", Motor.state(backend, "morniMembers").get(0).getAsJsonObject().get("membershipID").getAsString());
        assertEquals("KM8J33A46NU654321", Motor.state(backend, "morniMembers").get(0).getAsJsonObject().get("chassisNo").getAsString());
    }

    @Test
    public void withNoVehicleOnRecordTheRequestAsksForAVehicle() throws Exception {
        JsonArray vehicles = Motor.state(backend, "vehicles");
        // Walks backwards so that remove(i) shifts only entries that have already been checked.
        // For example, removing index 2 of 4 leaves indexes 0 and 1 still to visit.
        for (int i = vehicles.size() - 1; i >= 0; i--) {
            if (MOTOR_POLICY.equals(vehicles.get(i).getAsJsonObject().get("policyNo").getAsString())) {
                vehicles.remove(i);
            }
        }
        NavigationActivity activity = openRoadsideHelpMap();
        // The lookup has ended once the progress dialog is gone or was never created.
        await("the vehicle lookup", () -> ProgressHUD.pd == null || !ProgressHUD.pd.isShowing());
        // When no vehicle is found, the spinner is never given an adapter.
        assertEquals(null, ((Spinner) view(activity, R.id.vehicleDetailsSpinner)).getAdapter());

        click(activity, R.id.btnSubmitService);

        awaitMessage("Please select motor Vehicle");
        // The refusal happens before any request, so no order was stored.
        assertEquals(0, Motor.state(backend, "morniOrders").size());
    }
}
