package com.mirera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mirera.activity.menu.NavigationActivity;
import com.mirera.configuration.AppPreferences;
import com.mirera.dialogs.PopUpDialog;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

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

    protected static Fragment shown(NavigationActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected static void type(NavigationActivity activity, int id, String text) {
        ((TextView) activity.findViewById(R.id.container).findViewById(id)).setText(text);
    }

    protected static void click(NavigationActivity activity, int id) {
        activity.findViewById(R.id.container).findViewById(id).performClick();
        idle();
    }

    /** Waits for a message dialog (PopUpDialog) other than the one given, and returns its message. */
    protected static String awaitDialogMessage(Dialog before) throws InterruptedException {
        await("a message dialog", () -> ShadowDialog.getLatestDialog() instanceof PopUpDialog
                && ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.belowText)).getText().toString();
    }

    /** Logs in through the app's log-in screen. */
    protected static void logIn(NavigationActivity activity, String username, String password) {
        type(activity, R.id.edit_text_email, username);
        type(activity, R.id.edit_text_password, password);
        click(activity, R.id.login);
    }
}
