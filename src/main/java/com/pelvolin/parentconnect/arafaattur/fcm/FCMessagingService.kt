/*
 * Turns each incoming Firebase Cloud Messaging message into a local notification that opens
 * MainActivity, then increments a badge count kept in shared preferences and passes it to
 * BadgeUtils.setBadge. When Firebase issues a new registration token, the token is written to the
 * Realtime Database under users/SCHOOL_ID/parentId/token/token and also cached locally under
 * "token". The badge count is stored as a string, so sendNotification reads it, adds one and
 * writes it back on every message.
 */
package com.pelvolin.parentconnect.arafaattur.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.pelvolin.parentconnect.arafaattur.MainActivity
import com.pelvolin.parentconnect.arafaattur.R
import com.pelvolin.parentconnect.arafaattur.utility.Constants
import com.pelvolin.parentconnect.arafaattur.utility.SharedValues
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FCMessagingService : FirebaseMessagingService() {
    private val TAG: String = "FCM_MESSAGE"

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "From: ${remoteMessage.from!!}")

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(TAG, "Message data payload: " + remoteMessage.data)
        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            Log.d(TAG, "Message Notification Body: ${it.body}")
        }

        // A notification is posted for every message, including data-only ones, whose title and
        // text are then null.
        sendNotification(remoteMessage)
    }

    private fun sendNotification(remoteMessage: RemoteMessage) {
        val notification = remoteMessage.notification

        val context = this
        val intent = Intent(context, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        // Request code 0 with FLAG_ONE_SHOT means the pending intent can be sent only once.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT)

        // On Android O and later the same string serves as both the channel id and its visible
        // name.
        val channelId = "App Notification"
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notificationBuilder = NotificationCompat.Builder(context, channelId)
                .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.app_icon))
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(notification?.title)
                .setContentText(notification?.body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O; re-creating one with the same id on each message
            // does not add a duplicate.
            notificationManager.createNotificationChannel(NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT))
        }

        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(0, notificationBuilder.build())

        // Increment the stored badge count and show it on the launcher icon
        val bcount = (SharedValues.get(context, Constants.BADGE_COUNT, "0") ?: "0").toInt() + 1
        // A missing entry reads as "0", so the first message stores "1", and a stored "3" becomes
        // "4"; text that is not a number makes toInt throw.
        SharedValues.add(context, Constants.BADGE_COUNT, "$bcount")

        BadgeUtils.setBadge(context, bcount)
    }

    override fun onNewToken(token: String) {
        Log.d(TAG, token)

        val tokenDB = FirebaseDatabase.getInstance().getReference("users")
        // If no parentId has been saved, "unknown" becomes that path segment; the + "" turns the
        // nullable result into a String.
        tokenDB.child(Constants.SCHOOL_ID).child(SharedValues.get(this, "parentId", "unknown")
                + "").child(token).child("token").setValue(token)

        SharedValues.add(this, "token", token)
    }
}
