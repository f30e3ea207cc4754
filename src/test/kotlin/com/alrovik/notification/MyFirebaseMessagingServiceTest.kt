/*
 * Feeds data messages to MyFirebaseMessagingService under Robolectric and reads back what it
 * produces: the notification, the intent behind its tap, and the local "pushNotification"
 * broadcasts. setUp starts the backend, stores a signed-in user and records those broadcasts in
 * refreshes. Each push clears earlier notifications so exactly one can be read back. The stored
 * user stays signed in until a test logs out, which is how the tests check that signed-out users
 * get no notification.
 */
package com.alrovik.notification

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.alrovik.AppHost
import com.alrovik.R
import com.alrovik.data.model.UserDetails
import com.alrovik.stub.backend.Backend
import com.alrovik.ui.base.Application
import com.alrovik.ui.main.MainActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push as Android hands it to the service: the notification it posts and the screen its tap opens. */
@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A NotificationManager whose Robolectric shadow lists every posted notification.
     */
    private val manager = context.getSystemService(NotificationManager::class.java)
    /**
     * Filled by the receiver registered in setUp. A test clears it when it needs to see only later
     * broadcasts.
     */
    private val refreshes = ArrayList<Intent>()

    @Before
    fun setUp() {
        AppHost.startBackend()
        Application.myPreferences!!.saveLoggedInUserDetails(UserDetails().apply { id = 7; first_name = "Ann" })
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) { refreshes.add(intent) }
        }, IntentFilter("pushNotification"))
    }

    @After
    fun tearDown() = Backend.stop()

    /** Delivers a data message to a fresh service; returns the intent of the notification it posted. */
    private fun push(vararg data: Pair<String, String>): Intent? {
        // Clears notifications from earlier pushes so only this push's notification is read back.
        manager.cancelAll()
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } }))
        // Runs the looper for 100 ms with a condition that never holds, letting work the service
        // posted finish.
        AppHost.idleUntil(100) { false }
        // singleOrNull gives null when no notification, or more than one, was posted. The
        // contentIntent's shadow gives back the Intent the PendingIntent was built from.
        return shadowOf(manager).allNotifications.singleOrNull()?.let { shadowOf(it.contentIntent).savedIntent }
    }

    @Test
    fun orderPushPostsANotificationThatOpensTrackingInTheApp() {
        val intent = push("type" to "order", "title" to "Your order", "message" to "Order is accepted",
            "order_status" to "accepted", "order_id" to "12", "timestamp" to "2026-12-18 10:00:00")!!
        val notification = shadowOf(manager).allNotifications.last()
        assertEquals("Your order", shadowOf(notification).contentTitle)
        assertEquals("Order is accepted", shadowOf(notification).contentText)
        assertEquals(NotificationUtils.CHANNEL_ID, manager.getNotificationChannel(notification.channelId).id)
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // An "accepted" order opens tracking, with the order id as an extra.
        assertEquals("trackOrder" to "12", intent.getStringExtra("destination") to intent.getStringExtra("order_id"))
        assertTrue(refreshes.any { it.getBooleanExtra("refresh", false) && it.getBooleanExtra("orders", false) })

        // the tap: MainActivity opens the order's tracking screen with its id
        Application.myPreferences!!.logout()
        // With the user signed out, the tap intent still lands on the tracking screen, with the id
        // handed over as the orderId argument.
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
                assertEquals(R.id.track_order, nav.currentDestination!!.id)
                assertEquals("12", nav.currentBackStackEntry!!.arguments!!.getString("orderId"))
            }
        }
    }

    /**
     * Kotlin string concatenation turns a missing extra into the text "null", as the booking case
     * shows.
     */
    private fun destination(type: String, status: String = "") =
        push("type" to type, "title" to "t", "message" to "m", "order_status" to status, "order_id" to "3", "timestamp" to "1")
            ?.let { it.getStringExtra("destination") + " " + it.getStringExtra("order_id") }

    @Test
    fun eachPushTypeGoesToItsScreenAndOnlySignedInUsersAreNotified() {
        // Delivered and failed orders open the order view, while the accepted one above opened
        // tracking.
        assertEquals("orderView 3", destination("order", "Delivered"))
        assertEquals("orderView 3", destination("order", "failed"))
        assertEquals("reservation_history null", destination("booking"))
        assertEquals("restaurant_chat 3", destination("restaurantchat"))
        assertEquals("5", push("type" to "restaurantchat", "title" to "t", "message" to "m", "order_id" to "3",
            "restaurant_id" to "5", "timestamp" to "1")!!.getStringExtra("restaurant_id"))
        assertEquals("alrovik_chat_window 3", destination("tiffintomchat"))

        // a message without its title is dropped; the open screens are still told to refresh
        refreshes.clear()
        // Without a title no notification is posted, so push returns null, yet a refresh broadcast
        // still goes out.
        assertEquals(null, push("type" to "order", "message" to "x", "timestamp" to "1"))
        assertTrue(refreshes.isNotEmpty())

        Application.myPreferences!!.logout()
        // Once signed out, the same order push posts nothing.
        assertEquals(null, destination("order"))
    }

    @Test
    fun aDineinPushInTheBackgroundOpensTheDineinOrder() {
        // An empty process list makes the app look as if it is not in the foreground.
        shadowOf(context.getSystemService(ActivityManager::class.java)).setProcesses(emptyList())
        val intent = push("type" to "dinein", "title" to "t", "message" to "m", "order_id" to "4", "timestamp" to "1")!!
        // In that state a dine-in push opens the order view with is_dinein set.
        assertEquals("orderView 4", intent.getStringExtra("destination") + " " + intent.getStringExtra("order_id"))
        assertTrue(intent.getBooleanExtra("is_dinein", false))
    }
}
