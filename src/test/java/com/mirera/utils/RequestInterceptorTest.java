/*
 * Checks, against the OnBackend test backend, how the app reacts when the backend ends its
 * session. The user logs in through the UI, then the same user logs in again directly against the
 * backend. After a tap on the home row, the app must restart NavigationActivity logged out, on the
 * login screen, with the session-expiry message showing.
 */
package com.mirera.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.mirera.OnBackend;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.dialogs.GeneralMessageDialog;
import com.mirera.fragments.login.LoggedInHomeFragment;
import com.mirera.fragments.login.LoginFragment;
import com.mirera.manager.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * An HTTP 401 ends the session.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestInterceptorTest extends OnBackend {

    /** The same user logs in on another phone, which ends this phone's session. */
    private void logInElsewhere(String username, String password) throws Exception {
        // Posts straight to the backend over HttpURLConnection, so the app's own clients and
        // session state take no part in this second login.
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.address() + "/ws/TawnMobileApplicationPre").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml");
        try (OutputStream out = connection.getOutputStream()) {
            // Username and password go into the XML unescaped, so values containing < or & would
            // break the envelope.
            out.write(("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:taw=\"urn:pre\">"
                    + "<soapenv:Body><taw:customerLogin><arg0><username>" + username + "</username><password>" + password
                    + "</password></arg0></taw:customerLogin></soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request and waits for the reply; 200 means the
        // second login went through before the app is used again.
        assertEquals(200, connection.getResponseCode());
    }

    @Test
    public void anEndedSessionLogsOutAndTellsTheUser() throws Exception {
        NavigationActivity activity = startApp();
        logIn(activity, "ahmed.ali", "Mirera#2026");
        await("the home screen", () -> shown(activity) instanceof LoggedInHomeFragment);

        logInElsewhere("ahmed.ali", "Mirera#2026");
        tapDrawerRow(activity, R.string.menu_home);

        AtomicReference<Intent> started = new AtomicReference<>();
        // getNextStartedActivity removes the intent it returns, so updateAndGet keeps the first
        // one found across await's repeated checks instead of losing it.
        await("the main screen to restart", () -> started.updateAndGet(intent -> intent != null ? intent
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent restart = started.get();
        assertFalse(SessionManager.getAppManager().isLogin());
        assertEquals(NavigationActivity.class.getName(), restart.getComponent().getClassName());
        // Robolectric only records started activities, so the restart is replayed by building a
        // new activity from the captured intent.
        NavigationActivity restarted = Robolectric.buildActivity(NavigationActivity.class, restart).setup().get();
        idle();
        assertTrue(shown(restarted) instanceof LoginFragment);
        // Searches every dialog shown so far for the message dialog; finding none fails the test
        // with an AssertionError.
        Dialog notice = ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof GeneralMessageDialog)
                .findFirst().orElseThrow(AssertionError::new);
        assertTrue(notice.isShowing());
        assertEquals(restarted.getString(R.string.session_expiry_message),
                ((TextView) notice.findViewById(R.id.tvMessage)).getText().toString());
        assertFalse(SessionManager.getAppManager().isSessionTimeout());
    }
}
