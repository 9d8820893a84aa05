package com.mirera.fragments.policy.motor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mirera.OnBackend;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.dialogs.MorniSubmissionItemDialog;
import com.mirera.fragments.login.LoggedInHomeFragment;
import com.mirera.fragments.segments.services.SegmentServiceFragment;
import com.mirera.fragments.segments.services.SegmentServicesMapFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The way a holder of a motor policy goes: logged in as ahmed.ali, the home card of his motor
 * policy CO-770010 and the screens of its services strip.
 */
public abstract class OnMotorPolicy extends OnBackend {

    protected static final String MOTOR_POLICY = "CO-770010";

    /** Logs in as the holder of the motor policy and waits for the home screen and its policy cards. */
    protected NavigationActivity logInAsMotorHolder() throws InterruptedException {
        NavigationActivity activity = startApp();
        logIn(activity, "ahmed.ali", "Mirera#2026");
        await("the home screen", () -> shown(activity) instanceof LoggedInHomeFragment);
        await("the policy cards", () -> homeCard(activity, MOTOR_POLICY) != null);
        return activity;
    }

    /** Logs in and swipes the home cards on to the motor policy's card. */
    protected NavigationActivity homeOnMotorCard() throws InterruptedException {
        NavigationActivity activity = logInAsMotorHolder();
        swipeToMotorCard(activity);
        return activity;
    }

    /** Swipes the home cards on to the motor policy's card, the one with the services strip, and waits for the strip. */
    protected static void swipeToMotorCard(NavigationActivity activity) throws InterruptedException {
        await("the policy cards", () -> homeCard(activity, MOTOR_POLICY) != null);
        ViewPager pager = activity.findViewById(R.id.policies_pager);
        View strip = activity.findViewById(R.id.rvMotorPolicy);
        for (int i = 1; i < pager.getAdapter().getCount() && strip.getVisibility() != View.VISIBLE; i++) {
            pager.setCurrentItem(i, true);
            idle();
        }
        await("the motor services strip", () -> stripItem(activity, "Vouchers") != null);
    }

    /** Opens the motor policy's screen from its home card and waits for its services strip. */
    protected NavigationActivity openMotorPolicy() throws InterruptedException {
        NavigationActivity activity = homeOnMotorCard();
        homeCard(activity, MOTOR_POLICY).performClick();
        idle();
        await("the motor policy's services strip", () -> shown(activity) instanceof MotorPolicyFragment
                && stripItem(activity, "Vouchers") != null);
        return activity;
    }

    /** A phone that knows where it is, the roadside help page, and its New request button. */
    protected NavigationActivity openRoadsideHelpMap() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(24.7136);
        here.setLongitude(46.6753);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        NavigationActivity activity = openMotorPolicy();
        tapStripItem(activity, "Roadside Assistance");
        await("the roadside help page", () -> shown(activity) instanceof SegmentServiceFragment);
        click(activity, R.id.btnNewServiceRequest);
        assertTrue(shown(activity) instanceof SegmentServicesMapFragment);
        return activity;
    }

    /** Asks for roadside help with the first vehicle and sub-service, and waits for the confirmation. */
    protected NavigationActivity requestRoadsideHelp() throws InterruptedException {
        NavigationActivity activity = openRoadsideHelpMap();
        await("the vehicles", () -> ((Spinner) view(activity, R.id.vehicleDetailsSpinner)).getAdapter() != null);
        click(activity, R.id.btnSubmitService);
        await("the confirmation", () -> shownDialog() instanceof MorniSubmissionItemDialog);
        return activity;
    }

    /** The row of a list whose text views hold this text, scrolled to and laid out as on a phone, or null. */
    protected static View row(RecyclerView list, String text) {
        if (list.getAdapter() == null) {
            return null;
        }
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && holds(holder.itemView, text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    private static boolean holds(View view, String text) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().contains(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The item of the motor services strip of the screen shown now with this name, or null. */
    protected static View stripItem(NavigationActivity activity, String name) {
        RecyclerView strip = shown(activity).requireView().findViewById(R.id.rvMotorPolicy);
        return strip == null ? null : row(strip, name);
    }

    /** A finger's tap on the strip item with this name. */
    protected static void tapStripItem(NavigationActivity activity, String name) {
        View item = stripItem(activity, name);
        assertNotNull("no strip item " + name, item);
        item.performClick();
        idle();
    }

    /** What a tap on a share action hands to the phone's chooser: the shared intent. */
    protected static Intent sharedIntent(NavigationActivity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing was shared", started);
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        return started.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** A phone with an app that takes shared text. */
    protected static void anAppTakesSharedText(NavigationActivity activity) {
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "com.android.internal.app.ChooserActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
    }

    /** The last dialog shown, if it is still showing. */
    protected static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }
}
