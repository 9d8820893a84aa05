/*
 * Runs MireraMessagingService under Robolectric with intents shaped like those Firebase delivers,
 * then counts what the shadow NotificationManager received. A notification message must post
 * exactly one notification whose tap reopens NavigationActivity. A data-only message and a new
 * token must post nothing.
 */
package com.mirera.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;

import com.mirera.activity.menu.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Push messages as Firebase hands them to the app's service.
 */
@RunWith(RobolectricTestRunner.class)
public class MireraMessagingServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    private void deliver(Intent intent) {
        // Each call builds a fresh service, creates it, then runs onStartCommand with the intent,
        // flags 0 and start id 1.
        Robolectric.buildService(MireraMessagingService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void aPushNotificationIsShownAndItsTapOpensTheMainScreen() {
        // The gcm.notification title and body extras make this a notification message rather than
        // a data-only one.
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "sender")
                .putExtra("gcm.notification.title", "Claim update")
                .putExtra("gcm.notification.body", "Your claim was approved"));

        assertEquals(1, shadowOf(notifications).size());
        Notification notification = shadowOf(notifications).getNotification(0);
        assertEquals("Claim update", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your claim was approved", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The saved intent is the one wrapped in the PendingIntent, read back through its shadow.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NavigationActivity.class.getName(), tap.getComponent().getClassName());
        // CLEAR_TOP must be set, so a tap on a main screen that is already running closes whatever
        // activities sit above it.
        assertTrue((tap.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // From a target of Android 12 on, a PendingIntent without a mutability flag is refused.
        int flags = shadowOf(notification.contentIntent).getFlags();
        assertTrue(context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.S
                || (flags & (PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_MUTABLE)) != 0);
    }

    @Test
    public void aDataOnlyMessageAndANewTokenShowNothing() {
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "sender").putExtra("policy", "P-1"));
        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-1"));

        // Zero covers both deliveries, since each one builds a separate service against the same
        // NotificationManager.
        assertEquals(0, shadowOf(notifications).size());
    }
}
