/*
 * Covers the login screen from a fresh start. Valid credentials from the backend's data reach the
 * home screen, mark the session as logged in and store the user. A wrong password keeps the login
 * screen and shows the server's message. An empty password is reported in the field's hint.
 */
package com.mirera.fragments.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.mirera.OnBackend;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.database.UserORM;
import com.mirera.manager.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Logging in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest extends OnBackend {

    @Test
    public void aUserOfTheDataFileLogsInAndSeesTheHomeScreen() throws Exception {
        NavigationActivity activity = startApp();
        assertTrue(shown(activity) instanceof LoginFragment);

        logIn(activity, "ahmed.ali", "Mirera#2026");

        // The login reply arrives asynchronously, so the home screen is awaited before the session
        // flag and the stored user are checked.
        await("the home screen", () -> shown(activity) instanceof LoggedInHomeFragment);
        assertTrue(SessionManager.getAppManager().isLogin());
        assertEquals("Ahmed Ali", UserORM.getUser(activity).getFullName());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        NavigationActivity activity = startApp();

        logIn(activity, "ahmed.ali", "wrong-password");

        awaitMessage("The user name or password is incorrect.");
        assertTrue(shown(activity) instanceof LoginFragment);
        // The session stays logged out after the rejected login.
        assertFalse(SessionManager.getAppManager().isLogin());
    }

    @Test
    public void anEmptyFieldShowsItsError() {
        NavigationActivity activity = startApp();

        logIn(activity, "ahmed.ali", "");

        EditText password = activity.findViewById(R.id.edit_text_password);
        // The empty password's hint becomes the general error formatted with the field's name,
        // while the filled email field keeps its usual label.
        assertEquals(activity.getString(R.string.reg_general_error, activity.getString(R.string.password_lower)),
                String.valueOf(password.getHint()));
        assertEquals(activity.getString(R.string.emailAddress),
                String.valueOf(((EditText) activity.findViewById(R.id.edit_text_email)).getHint()));
    }
}
