/*
 * Robolectric tests of the app's wiring. Push messages through FCMessagingService post a
 * notification and raise the badge count, which is both stored and broadcast. New tokens are
 * written to FirebaseDatabase under the parent's id. The launcher opens MainActivity's WebView on
 * the home page, and SharedValues falls back to its defaults.
 */
package com.pelvolin.parentconnect.arafaattur

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.RemoteMessage
import com.pelvolin.parentconnect.arafaattur.fcm.FCMessagingService
import com.pelvolin.parentconnect.arafaattur.utility.Constants
import com.pelvolin.parentconnect.arafaattur.utility.SharedValues
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * setupService constructs the service and runs onCreate, so onMessageReceived and onNewToken
     * can be called on it directly.
     */
    private val service = Robolectric.setupService(FCMessagingService::class.java)

    @Test
    fun pushMessagesAreNotifiedAndBumpTheBadge() {
        val event = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
        // Fails unless the manifest routes the messaging event to FCMessagingService in this
        // package.
        assertEquals(FCMessagingService::class.java.name, app.packageManager.resolveService(event, 0)!!.serviceInfo.name)
        val manager = app.getSystemService(NotificationManager::class.java)!!
        for (count in 1..2) {
            service.onMessageReceived(RemoteMessage(Bundle().apply {
                putString("from", "school")
                putString("gcm.n.e", "1")
                putString("gcm.n.title", "Title $count")
                putString("gcm.n.body", "Body $count")
            }))
            // Each message replaces notification id 0, so the second pass reads Title 2 rather
            // than the first notification.
            val notification = shadowOf(manager).getNotification(0)
            assertEquals("Title $count", shadowOf(notification).contentTitle)
            assertEquals("Body $count", shadowOf(notification).contentText)
            assertEquals("App Notification", manager.getNotificationChannel(notification.channelId).id)
            assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
            // The badge is kept as a string in SharedValues and sent as an int extra; after
            // message n both equal n.
            assertEquals("$count", SharedValues.get(app, Constants.BADGE_COUNT, null))
            assertEquals(count, shadowOf(app).broadcastIntents.last().getIntExtra("badge_count", 0))
        }
        // Two more messages, one carrying each key, each raise the badge, taking it from 2 to 4.
        for (key in listOf("gcm.n.e", "data")) service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("from", "school"); putString("gcm.n.title", "Title"); putString(key, "1") }))
        assertEquals("4", SharedValues.get(app, Constants.BADGE_COUNT, null))
    }

    @Test
    fun newTokenIsSavedUnderTheParent() {
        val values = FirebaseDatabase.getInstance().values
        service.onNewToken("t1")
        // With no parentId stored, the token lands in the unknown segment of
        // users/0407/<parent>/<token>/token.
        assertEquals("t1", values["users/0407/unknown/t1/token"])
        SharedValues.add(app, "parentId", "p7")
        service.onNewToken("t2")
        assertEquals("t2", values["users/0407/p7/t2/token"])
        // The new token is also kept in SharedValues under token.
        assertEquals("t2", SharedValues.get(app, "token", null))
    }

    @Test
    fun launcherStartsMainActivityOnTheDiary() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        // setContentView makes the WebView the first child of the content frame.
        val webView = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        assertEquals(true, webView.settings.javaScriptEnabled)
        assertEquals(Constants.WEB_VIEW_HOME, shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun sharedValuesDefaultWithoutContextAndRemoveOnNull() {
        SharedValues.add(app, "key", "value")
        // A null context yields the default even though the key is stored.
        assertEquals("default", SharedValues.get(null, "key", "default"))
        // Adding null removes the key, so get falls back to the default.
        SharedValues.add(app, "key", null)
        assertEquals("default", SharedValues.get(app, "key", "default"))
    }
}
