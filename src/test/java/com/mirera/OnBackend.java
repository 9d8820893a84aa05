package com.mirera;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.configuration.AppPreferences;
import com.mirera.dialogs.PopUpDialog;
import com.mirera.manager.FTSession;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Tests of jobs that go over the network: each starts the backend stand-in seeded from its data
 * file, and the app's server setting points at it.
 */
public abstract class OnBackend {

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        System.setProperty(MireraApplication.SERVER_SETTING, backend.address());
        AppPreferences.INSTANCE.setBooleanToPref("app.first.start.taw", false);
        // The medical providers are cached for the life of the app's process; each test is a new start.
        FTSession.Instance().isSessionStarted = false;
        // So are the receivers that an earlier test's screens registered (no test destroys them).
        java.lang.reflect.Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        // And the progress dialog an earlier test left open, whose window died with that test.
        com.mirera.customviews.ProgressHUD.pd = null;
    }

    @After
    public void stopBackend() {
        System.clearProperty(MireraApplication.SERVER_SETTING);
        backend.stop();
    }

    /** The app as a later start opens it: the main screen. */
    protected NavigationActivity startApp() {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds (replies arrive on it), at most 10 s. */
    protected static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            idle();
            Thread.sleep(10);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Runs the main thread for this long, so that delayed work and the replies it asks for come in. */
    protected static void settle(long millis) throws InterruptedException {
        long settled = System.currentTimeMillis() + millis;
        await("the screen to settle", () -> System.currentTimeMillis() > settled);
    }

    /** Lays a view out on a 720-pixel wide, 4000-pixel high screen, so that its lists make their rows. */
    protected static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 4000);
    }

    /** The home screen's card of this policy number among the cards laid out now, or null. */
    protected static View homeCard(NavigationActivity activity, String policyNumber) {
        ViewGroup pager = activity.findViewById(R.id.policies_pager);
        if (pager == null) {
            return null;
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView number = pager.getChildAt(i).findViewById(R.id.policyNumber);
            if (number != null && policyNumber.contentEquals(number.getText())) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /** The map of the map screen shown now. */
    protected static GoogleMap map(NavigationActivity activity) {
        SupportMapFragment mapFragment = (SupportMapFragment) shown(activity).getChildFragmentManager()
                .findFragmentById(R.id.MapFrameLayout);
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        mapFragment.getMapAsync(map::set);
        idle();
        return map.get();
    }

    protected static Fragment shown(NavigationActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** A view of the screen shown now (a screen that is leaving may still be in the container). */
    protected static View view(NavigationActivity activity, int id) {
        return shown(activity).requireView().findViewById(id);
    }

    protected static void type(NavigationActivity activity, int id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    protected static void click(NavigationActivity activity, int id) {
        view(activity, id).performClick();
        idle();
    }

    /** Waits for a message dialog (PopUpDialog) with this text; it may be closed again by now. */
    protected static void awaitMessage(String expected) throws InterruptedException {
        await("the message \"" + expected + "\"", () -> {
            for (Dialog dialog : messages()) {
                if (expected.equals(((TextView) dialog.findViewById(R.id.belowText)).getText().toString())) {
                    return true;
                }
            }
            return false;
        });
    }

    /** The message shown last is still open once the screen behind it has changed. */
    protected static void assertMessageStaysOpen() {
        idle();
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue("the message stays open", latest instanceof PopUpDialog && latest.isShowing());
    }

    private static List<Dialog> messages() {
        List<Dialog> messages = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof PopUpDialog) {
                messages.add(dialog);
            }
        }
        return messages;
    }

    /** The drawer row with this title, or null. */
    protected static View drawerRow(NavigationActivity activity, int titleId) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        RecyclerView list = activity.findViewById(R.id.drawer_list);
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.rowText);
            if (text != null && activity.getString(titleId).contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** A finger's tap on the drawer row with this title. */
    protected static void tapDrawerRow(NavigationActivity activity, int titleId) {
        View row = drawerRow(activity, titleId);
        assertNotNull("no drawer row " + activity.getString(titleId), row);
        RecyclerView list = activity.findViewById(R.id.drawer_list);
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** A finger's tap on these words of a dialog: the view they stand in, or the one around them, takes it. */
    protected static void tapWords(Dialog dialog, String words) {
        View shown = withWords(dialog.getWindow().getDecorView(), words);
        assertNotNull("no \"" + words + "\" in the dialog", shown);
        while (!shown.isClickable()) {
            shown = (View) shown.getParent();
        }
        shown.performClick();
    }

    private static View withWords(View view, String words) {
        if (view instanceof TextView && view.isShown() && words.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withWords(((ViewGroup) view).getChildAt(i), words);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Logs in through the app's log-in screen. */
    protected static void logIn(NavigationActivity activity, String username, String password) {
        type(activity, R.id.edit_text_email, username);
        type(activity, R.id.edit_text_password, password);
        click(activity, R.id.login);
    }
}
