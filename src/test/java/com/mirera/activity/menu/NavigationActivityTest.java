package com.mirera.activity.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.mirera.R;
import com.mirera.configuration.AppPreferences;
import com.mirera.dialogs.LoginPromptDialog;
import com.mirera.OnBackend;
import com.mirera.fragments.login.LoggedInHomeFragment;
import com.mirera.fragments.login.LoginFragment;
import com.mirera.fragments.prelogin.PrivacyPolicyFragment;
import com.mirera.fragments.prelogin.RegisterFragment;
import com.mirera.fragments.prelogin.TutorialFragment;
import com.mirera.manager.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host screen's drawer: the tutorial (menu path), the terms and logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest extends OnBackend {

    @Test
    public void theTutorialOpensFromTheDrawerAndSkipReturnsToTheLogInScreen() {
        NavigationActivity activity = startApp();
        // OnBackend's setup clears the first-start flag, so the app opens straight on the log-in
        // screen.
        assertTrue(shown(activity) instanceof LoginFragment);

        tapDrawerRow(activity, R.string.menu_tutorial);
        assertTrue(shown(activity) instanceof TutorialFragment);
        // The logo is looked up inside the container, so a view with the same id elsewhere in the
        // activity does not answer. When the tutorial is opened from the menu, the logo is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.container).findViewById(R.id.imgLogo).getVisibility());

        activity.findViewById(R.id.skip).performClick();
        // The click commits the fragment change through the main looper, so it is idled before the
        // check.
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
        // Locked closed means the drawer cannot be swiped open while the terms are shown.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));
    }

    @Test
    public void inArabicTheTermsAreTheArabicOnes() {
        // The language is stored before the app starts. Rows are found by their string resource,
        // so the same drawer lookup works in Arabic.
        AppPreferences.INSTANCE.saveToPrefs("settings.language", "ar");
        NavigationActivity activity = startApp();

        tapDrawerRow(activity, R.string.menu_terms);

        String text = ((TextView) activity.findViewById(R.id.text_content)).getText().toString();
        assertTrue(text, text.contains("باستخدامك هذا التطبيق فإنك توافق على هذه الشروط."));
    }

    @Test
    public void loggedOutTheDrawerHasNoLogOutAndItsAccountRowsAskToLogInOrRegister() {
        NavigationActivity activity = startApp();
        // drawerRow returns null when no laid-out row carries the log-out title, so logged out
        // there is no such row.
        assertNull(drawerRow(activity, R.string.menu_logout));

        tapDrawerRow(activity, R.string.menu_my_claims);
        // The account row opens a LoginPromptDialog over the log-in screen without moving to
        // another screen. Its register button leads to RegisterFragment.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginPromptDialog);
        assertTrue(shown(activity) instanceof LoginFragment);
        ShadowDialog.getLatestDialog().findViewById(R.id.register).performClick();
        idle();
        assertTrue(shown(activity) instanceof RegisterFragment);

        // From the register screen the profile row prompts the same way, and that dialog's login
        // button leads back to the log-in screen.
        tapDrawerRow(activity, R.string.menu_profile);
        ShadowDialog.getLatestDialog().findViewById(R.id.login).performClick();
        idle();
        assertTrue(shown(activity) instanceof LoginFragment);
    }

    @Test
    public void theDrawerButtonShowsTheImageOfEachBarOpensTheDrawerAndIsGoneWhileTheDrawerIsLocked() throws Exception {
        NavigationActivity activity = startApp();
        Toolbar toolbar = activity.getActivityToolbar();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // getCreatedFromResId names the drawable resource the icon was made from, which tells the
        // logged-out icon from the logged-in one.
        assertEquals(R.drawable.hamburger_icon, shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId());

        // The drawer's slide is drawn frame by frame, so the tap is seen in its start.
        final int[] drawerState = {DrawerLayout.STATE_IDLE};
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                // Keeps only the latest state, which is read right after the click with no idling
                // in between.
                drawerState[0] = newState;
            }
        });
        // The toolbar's navigation button is an ImageButton child, so every such child is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // STATE_SETTLING shows that the click started the drawer's slide open.
        assertEquals(DrawerLayout.STATE_SETTLING, drawerState[0]);
        // Closed without animation, so the later drawer taps start from a closed drawer.
        drawer.closeDrawer(GravityCompat.START, false);

        logIn(activity, "ahmed.ali", "Mirera#2026");
        await("the home screen", () -> shown(activity) instanceof LoggedInHomeFragment);
        assertEquals(R.drawable.hamburger_general, shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId());

        tapDrawerRow(activity, R.string.menu_terms);
        // While the terms are shown the drawer is locked and the toolbar has no navigation icon.
        // Going back restores the logged-in icon.
        assertNull(toolbar.getNavigationIcon());
        activity.onBackPressed();
        idle();
        assertEquals(R.drawable.hamburger_general, shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId());
    }

    @Test
    public void logOutAsksFirstThenEndsTheSessionAndShowsTheLogInScreen() throws Exception {
        NavigationActivity activity = startApp();
        logIn(activity, "ahmed.ali", "Mirera#2026");
        await("the home screen", () -> shown(activity) instanceof LoggedInHomeFragment);

        tapDrawerRow(activity, R.string.menu_logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.logout_message),
                ((TextView) dialog.findViewById(R.id.belowText)).getText().toString());
        // The negative button keeps the session, and the positive one at the second attempt ends
        // it.
        dialog.findViewById(R.id.negativeBtn).performClick();
        idle();
        assertTrue(SessionManager.getAppManager().isLogin());

        tapDrawerRow(activity, R.string.menu_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
        idle();

        assertFalse(SessionManager.getAppManager().isLogin());
        assertTrue(shown(activity) instanceof LoginFragment);
        // After log-out the drawer again has no log-out row.
        assertNull(drawerRow(activity, R.string.menu_logout));
    }

    @Test
    public void withRememberMeBackOnTheHomeScreenOffersExit() throws Exception {
        NavigationActivity activity = startApp();
        // Ticks remember-me before logging in. With it on, back on the home screen asks to exit
        // instead of leaving.
        click(activity, R.id.remmeber_me_checkbox);
        logIn(activity, "ahmed.ali", "Mirera#2026");
        await("the home screen", () -> shown(activity) instanceof LoggedInHomeFragment);

        activity.onBackPressed();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.exit_info),
                ((TextView) dialog.findViewById(R.id.belowText)).getText().toString());
        dialog.findViewById(R.id.positiveBtn).performClick();
        // The exit dialog's positive button finishes the host activity.
        assertTrue(activity.isFinishing());
    }
}
