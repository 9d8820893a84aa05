/*
 * Robolectric tests of the settings screen against the OnBackend test server. They cover the
 * forced password change of a first log-in, a logged-in user's password change and the language
 * switch. changePassword is the shared path of the first two tests. Results are checked both on
 * screen and in the user record that backend.user returns.
 */
package com.mirera.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.mirera.OnBackend;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.configuration.AppPreferences;
import com.mirera.fragments.login.LoggedInHomeFragment;
import com.mirera.fragments.login.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings: the forced password change of a first log-in, the language and the
 * password.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest extends OnBackend {

    /**
     * Fills the three password fields and saves without waiting. Callers await the server's
     * message themselves.
     */
    private void changePassword(NavigationActivity activity, String old, String next, String confirm) {
        type(activity, R.id.edit_text_old_pass, old);
        type(activity, R.id.edit_text_new_pass, next);
        type(activity, R.id.edit_text_new_confirm_pass, confirm);
        click(activity, R.id.saveSettings);
    }

    @Test
    public void theFirstLogInForcesAPasswordChangeThatTheServerKeeps() throws Exception {
        NavigationActivity activity = startApp();
        logIn(activity, "sara.khalid", "Welcome#2026");
        // This user's first log-in lands on settings instead of the home screen.
        await("the password change", () -> shown(activity) instanceof SettingsFragment);
        // During the forced change only the password fields show, and the preferences are hidden.
        assertEquals(View.GONE, view(activity, R.id.preferencesContainer).getVisibility());

        changePassword(activity, "Welcome#2026", "Summer2027x", "Summer2027x");

        awaitMessage("Success");
        assertEquals("Summer2027x", backend.user("sara.khalid").get("password").getAsString());
        // passChange goes back to "0" on the server once the new password is kept.
        assertEquals("0", backend.user("sara.khalid").get("passChange").getAsString());
        assertTrue(shown(activity) instanceof LoggedInHomeFragment);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // After the change the start drawer is unlocked, so the menu can be used.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));
    }

    @Test
    public void aLoggedInUserChangesThePasswordAndReturnsHome() throws Exception {
        NavigationActivity activity = startApp();
        logIn(activity, "ahmed.ali", "Mirera#2026");
        await("the home screen", () -> shown(activity) instanceof LoggedInHomeFragment);
        tapDrawerRow(activity, R.string.menu_settings);
        click(activity, R.id.change_pass);

        // The confirmation differs from the new password ("Winter2027y" against "Winter2027z").
        // The stored password therefore stays the old one.
        changePassword(activity, "Mirera#2026", "Winter2027y", "Winter2027z");
        EditText confirm = (EditText) view(activity, R.id.edit_text_new_confirm_pass);
        assertEquals(activity.getString(R.string.new_password_confirmation), String.valueOf(confirm.getHint()));
        assertEquals("Mirera#2026", backend.user("ahmed.ali").get("password").getAsString());

        // The same change with a matching confirmation is accepted and stored.
        changePassword(activity, "Mirera#2026", "Winter2027y", "Winter2027y");
        awaitMessage("Success");
        assertEquals("Winter2027y", backend.user("ahmed.ali").get("password").getAsString());
        assertTrue(shown(activity) instanceof LoggedInHomeFragment);
    }

    @Test
    public void choosingArabicSwitchesTheAppToArabic() {
        NavigationActivity activity = startApp();
        tapDrawerRow(activity, R.string.menu_settings);
        // With no one logged in, the change-password entry is hidden.
        assertEquals(View.GONE, view(activity, R.id.change_pass).getVisibility());

        ((Spinner) view(activity, R.id.preferLangSpinner)).setSelection(1);
        // Index 1 of the language spinner is saved as Arabic, as the next check shows.
        click(activity, R.id.saveSettings);

        // The choice is stored under settings.language. "en_US" is the value read when nothing was
        // stored.
        assertEquals("ar", AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US"));
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.getWindow().getDecorView().getLayoutDirection());
        // Saving a language returns an unlogged app to the login screen, now laid out right to
        // left.
        assertTrue(shown(activity) instanceof LoginFragment);
    }
}
