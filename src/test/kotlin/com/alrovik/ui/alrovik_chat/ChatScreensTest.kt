/*
 * Drives the app's two chat screens under Robolectric, opening each the way a tapped notification
 * does, for a newly signed-up user who has placed one pickup order. push launches MainActivity
 * with the given intent extras, waits until the nav host's newest child fragment has the expected
 * type, and runs the test body on it inside the activity callback. Each test first sends a message
 * through the repo, so the screen opens with that message plus an automatic reply. Every later
 * action is checked by waiting for the list to reach the next message count and reading back its
 * last row.
 */
package com.alrovik.ui.alrovik_chat

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.alrovik.AppHost
import com.alrovik.R
import com.alrovik.data.model.Message
import com.alrovik.data.model.PlaceOrderResponce
import com.alrovik.data.network.repo.AlrovikChatRepo
import com.alrovik.data.network.repo.BackendRepoTest
import com.alrovik.data.network.repo.PaymentRepo
import com.alrovik.data.network.repo.RestaurantChatRepo
import com.alrovik.notification.MyFirebaseMessagingService
import com.alrovik.ui.main.MainActivity
import com.alrovik.ui.restaurant_chat.RestaurantChat
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The support chat and the restaurant chat, each opened as a push opens it, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class ChatScreensTest : BackendRepoTest() {
    /**
     * Set in setUp from the sign-up's id and used as the customer or sender id in every repo call
     * and in the order.
     */
    private lateinit var uid: String
    /**
     * Assigned inside push and read later in the same block; it only refers to a live nav host
     * while the scenario is open.
     */
    private lateinit var host: NavHostFragment

    @Before
    fun userWithAnOrder() {
        preferences.setFirstRun(false)
        uid = signUp().id.toString()
        // The order gives the support chat an order to ask about, which the test picks later as
        // "Order #1 ·". The cart goes in as a JSON string inside the form map.
        PaymentRepo(apiHelper).callPlaceOrder(hashMapOf("customer_id" to uid, "restaurant_id" to "1", "order_type" to "pickup",
            "carts" to """[{"menu_id":101,"menu_name":"Garlic Bread","quantity":1,"total_price":3.5}]""")).ok<PlaceOrderResponce>()
    }

    /** Starts the app with a push's extras and hands over the chat screen once it is up. */
    private inline fun <reified F : Fragment> push(vararg extras: Pair<String, String>, crossinline block: (MainActivity, F) -> Unit) {
        val intent = Intent(context, MainActivity::class.java)
        extras.forEach { intent.putExtra(it.first, it.second) }
        // use closes the scenario once block returns, so all assertions must run inside
        // onActivity.
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                // The destination extra navigates after launch, so the test waits for the screen.
                // Wrapping the wait in assertTrue makes a timeout fail the test instead of a later
                // cast.
                assertTrue(AppHost.idleUntil { host.childFragmentManager.fragments.lastOrNull() is F })
                block(activity, host.childFragmentManager.fragments.last() as F)
            }
        }
    }

    private fun click(view: View) {
        assertTrue(view.performClick())
        // The condition is never met, so this simply idles for the whole 300 and lets the click's
        // effects run.
        AppHost.idleUntil(300) { false }
    }

    private fun choose(options: LinearLayout, text: String) {
        // The options are rebuilt after each choice, so wait for a match first. Matching by prefix
        // lets a short label match a longer one.
        assertTrue(AppHost.idleUntil { options.children.any { (it as TextView).text.startsWith(text) } })
        click(options.children.first { (it as TextView).text.startsWith(text) })
    }

    /** Waits until the list holds [count] messages; returns the texts of the last one (message, attachment). */
    private fun lastMessage(rv: RecyclerView, count: Int): Pair<String, String> {
        val adapter = rv.adapter!!
        assertTrue(AppHost.idleUntil { adapter.itemCount == count })
        // Binds a fresh holder of view type 0 at the last position instead of reading an on-screen
        // row, so scrolling has no effect; with count 3 it binds position 2.
        val row = adapter.createViewHolder(rv, 0).also { adapter.bindViewHolder(it, count - 1) }.itemView
        val attachment = row.findViewById<TextView>(R.id.tvAttachment)
        // The attachment counts only when visible; otherwise the second value is "".
        return row.findViewById<TextView>(R.id.tvMessage).text.toString() to
            (if (attachment.visibility == View.VISIBLE) attachment.text.toString() else "")
    }

    /** A reply [send] by the support side while the chat is open, announced by a push to the messaging service. */
    private fun replyPushed(send: () -> Unit) {
        // The reply is stored before the push arrives, so the refresh it triggers finds it.
        send()
        // The message is built from a bundle with type "restaurantchat" and delivered straight to
        // the service; both chat tests use the same payload.
        Robolectric.setupService(MyFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage(Bundle().apply {
            putString("type", "restaurantchat"); putString("title", "Chat"); putString("message", "A new reply")
            putString("timestamp", "2026-12-18 10:00:00")
        }))
    }

    /** Picks an image as the gallery would hand it back. */
    private fun attachImage(activity: Activity, attach: View) {
        click(attach)
        val photo = File.createTempFile("food", ".jpg").apply { writeBytes(byteArrayOf(9, 8, 7)) }
        // Answers the picker intent that the attach click started with RESULT_OK and a file Uri of
        // the temp image.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(photo)))
    }

    @Test
    fun supportChatAnswersPresetQuestionsAsksAboutAnOrderAndSendsTextAndImages() {
        // Sender flag "0" is the user's side; after this the list opens with 2 rows, "Hello" and
        // the automatic reply.
        AlrovikChatRepo(apiHelper).callSendMessagesToAlrovik(uid, "0", "Hello", "0", "1", null).ok<Message>()
        push<AlrovikChat>("destination" to "alrovik_chat_window") { activity, chat ->
            val b = chat.viewDataBinding!!
            assertEquals("Thanks for your message. We will get back to you shortly." to "", lastMessage(b.rvMessages, 2))

            // a question with no answer of its own opens the questions under it
            choose(b.llOptions, "I have a payment problem")
            choose(b.llOptions, "I was charged twice")
            assertEquals("Duplicate charges are refunded within 5 days.", b.tvAnswer.text.toString())

            click(b.tvSend)
            // An empty send only shows a toast and adds no row.
            assertEquals("Please enter a message", ShadowToast.getTextOfLatestToast())

            click(b.tvAskOrder)
            choose(b.llOptions, "Order #1 ·")
            choose(b.llOptions, "Where is my order?")
            b.etMessage.setText("It is late")
            click(b.tvSend)
            // The chosen order is prefixed to the typed text, giving row 3 as "Order #1: It is
            // late".
            assertEquals("Order #1: It is late" to "", lastMessage(b.rvMessages, 3))

            attachImage(activity, b.tvAttach)
            click(b.tvSend)
            // An image-only send makes row 4 with the uploaded file's path, and the input is
            // cleared afterwards.
            assertTrue(lastMessage(b.rvMessages, 4).second.contains("/stub/files/"))
            assertEquals("", b.etMessage.text.toString())

            // Flag "1" sends as the support side; once pushed, it becomes row 5.
            replyPushed { AlrovikChatRepo(apiHelper).callSendMessagesToAlrovik(uid, "1", "It is on its way", "0", "1", null).ok<Message>() }
            assertEquals("It is on its way" to "", lastMessage(b.rvMessages, 5))

            // opened from a push, back leads home
            activity.onBackPressedDispatcher.onBackPressed()
            assertTrue(AppHost.idleUntil { host.navController.currentDestination?.id == R.id.home })
        }
    }

    @Test
    fun restaurantChatOfAnOrderReadsAndSends() {
        // Sent for order "1" at restaurant "1", matching the order_id and restaurant_id extras of
        // the push below.
        RestaurantChatRepo(apiHelper).callSendMessages(uid, "1", "1", "0", "Extra napkins please", "0", "1", null).ok<Message>()
        push<RestaurantChat>("destination" to "restaurant_chat", "order_id" to "1", "restaurant_id" to "1") { activity, chat ->
            assertEquals("Chat", activity.findViewById<TextView>(R.id.tvScreenTitle).text.toString())
            val b = chat.viewDataBinding!!
            assertEquals("Thanks for your message. We will get back to you shortly." to "", lastMessage(b.rvMessages, 2))

            b.etMessage.setText("Thank you")
            click(b.tvSend)
            assertEquals("Thank you" to "", lastMessage(b.rvMessages, 3))

            attachImage(activity, b.tvAttach)
            b.etMessage.setText("This one")
            click(b.tvSend)
            // Text and image sent together form one row, number 4, holding both values.
            val (text, image) = lastMessage(b.rvMessages, 4)
            assertEquals("This one", text)
            assertTrue(image.contains("/stub/files/"))

            replyPushed { RestaurantChatRepo(apiHelper).callSendMessages(uid, "1", "1", "1", "Napkins are in the bag", "0", "1", null).ok<Message>() }
            assertEquals("Napkins are in the bag" to "", lastMessage(b.rvMessages, 5))
        }
    }
}
