/*
 * Receives Firebase Cloud Messaging pushes and logs the sender, any data payload and each
 * refreshed token. A system notification is shown only when the message carries a notification
 * payload. Its title and body go to sendNotification, which builds a notification that opens
 * NavigationActivity when tapped. On Android O and later the channel is created before notify is
 * called. Every notification uses ID 0, so a new message replaces the one still shown.
 */
package com.mirera.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.mirera.R
import com.mirera.activity.menu.NavigationActivity
import com.mirera.utils.RLog

class MireraMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        RLog.d("From: ${remoteMessage.from}")

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            RLog.d("Message data payload: ${remoteMessage.data}")
        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            RLog.d("Message Notification Body: ${it.body}")
            // A missing title or body becomes an empty string, so a body-only message still shows,
            // with a blank title.
            sendNotification(it.title.orEmpty(), it.body.orEmpty())
        }
    }

    /**
     * Called when the FCM registration token is generated or updated.
     */
    override fun onNewToken(token: String) {
        RLog.d("Refreshed token: $token")
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private fun sendNotification(title:String, messageBody: String) {
        val intent = Intent(this, NavigationActivity::class.java)
        // CLEAR_TOP brings an existing NavigationActivity to the front and closes the activities
        // above it, instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_ONE_SHOT lets this tap intent be sent only once.
        val pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
            PendingIntent.FLAG_ONE_SHOT)

        val channelId = getString(R.string.mirera_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.app_icon_transparent)
            .setColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
            .setContentTitle(title)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId,
                "Channel human readable title",
                NotificationManager.IMPORTANCE_DEFAULT)
            // Creating a channel whose ID already exists adds no second channel, so this can run
            // on every message.
            notificationManager.createNotificationChannel(channel)
        }

        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
    }

}
