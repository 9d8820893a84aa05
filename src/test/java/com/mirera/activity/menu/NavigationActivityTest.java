package com.mirera.activity.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mirera.R;
import com.mirera.configuration.AppPreferences;
import com.mirera.dialogs.LoginPromptDialog;
import com.mirera.fragments.login.LoginFragment;
import com.mirera.fragments.prelogin.PrivacyPolicyFragment;
import com.mirera.fragments.prelogin.TutorialFragment;
import com.mirera.manager.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host screen's drawer: the tutorial (J02, menu path), the terms (J03) and logging out (J10).
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NavigationActivity startApp() {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        idle();
        return activity;
    }

    private static Fragment shown(NavigationActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The drawer row with this title, or null. */
    private static View drawerRow(NavigationActivity activity, int titleId) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        RecyclerView list = activity.findViewById(R.id.drawer_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.rowText);
            if (text != null && activity.getString(titleId).contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** A finger's tap on the drawer row with this title. */
    private static void tapDrawerRow(NavigationActivity activity, int titleId) {
        View row = drawerRow(activity, titleId);
        if (row == null) {
            fail("no drawer row " + activity.getString(titleId));
        }
        RecyclerView list = activity.findViewById(R.id.drawer_list);
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void theTutorialOpensFromTheDrawerAndSkipReturnsToTheLogInScreen() {
        NavigationActivity activity = startApp();
        assertTrue(shown(activity) instanceof LoginFragment);

        tapDrawerRow(activity, R.string.menu_tutorial);
        assertTrue(shown(activity) instanceof TutorialFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.container).findViewById(R.id.imgLogo).getVisibility());

        activity.findViewById(R.id.skip).performClick();
        idle();
        assertTrue(shown(activity) instanceof LoginFragment);
    }

    @Test
    public void theTermsOpenFromTheDrawerInEnglishWithTheDrawerLocked() {
        NavigationActivity activity = startApp();

        tapDrawerRow(activity, R.string.menu_terms);

        assertTrue(shown(activity) instanceof PrivacyPolicyFragment);
        String text = ((TextView) activity.findViewById(R.id.text_content)).getText().toString();
        assertTrue(text, text.contains("By using this application you agree to these terms."));
        assertEquals("Terms and Conditions", ((TextView) activity.findViewById(R.id.appTitle)).getText().toString());
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));
    }

    @Test
    public void inArabicTheTermsAreTheArabicOnes() {
        AppPreferences.INSTANCE.saveToPrefs("settings.language", "ar");
        NavigationActivity activity = startApp();

        tapDrawerRow(activity, R.string.menu_terms);

        String text = ((TextView) activity.findViewById(R.id.text_content)).getText().toString();
        assertTrue(text, text.contains("باستخدامك هذا التطبيق فإنك توافق على هذه الشروط."));
    }

    @Test
    public void loggedOutTheDrawerHasNoLogOutAndMyClaimsAsksToLogIn() {
        NavigationActivity activity = startApp();
        assertNull(drawerRow(activity, R.string.menu_logout));

        tapDrawerRow(activity, R.string.menu_my_claims);

        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginPromptDialog);
        assertTrue(shown(activity) instanceof LoginFragment);
    }

    @Test
    public void logOutAsksFirstThenEndsTheSessionAndShowsTheLogInScreen() {
        SessionManager.getAppManager().createLoginSession();
        NavigationActivity activity = startApp();

        tapDrawerRow(activity, R.string.menu_logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.logout_message),
                ((TextView) dialog.findViewById(R.id.belowText)).getText().toString());
        dialog.findViewById(R.id.negativeBtn).performClick();
        idle();
        assertTrue(SessionManager.getAppManager().isLogin());

        tapDrawerRow(activity, R.string.menu_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
        idle();

        assertFalse(SessionManager.getAppManager().isLogin());
        assertTrue(shown(activity) instanceof LoginFragment);
        assertNull(drawerRow(activity, R.string.menu_logout));
    }
}
