/*
 * Runs the order-help chat, the app support chat, chat questions and feedback through their
 * repositories for a freshly signed-up customer. A temporary three-byte file serves as the image
 * attachment in both chats. Each call's result is unwrapped with the inherited ok or error
 * helpers.
 */
package com.alrovik.data.network.repo

import com.alrovik.data.model.ChatCountRespoce
import com.alrovik.data.model.ChatMainQuestion
import com.alrovik.data.model.Message
import com.alrovik.data.model.MiniOrderResponce
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** Order-help and support chat messages (with attachments), chat questions and feedback. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SupportRepoTest : BackendRepoTest() {

    @Test
    fun orderHelpAndSupportChatMessages() {
        val uid = signUp().id.toString()
        val photo = File.createTempFile("food", ".jpg").apply { writeBytes(byteArrayOf(9, 8, 7)) }
        val help = RestaurantChatRepo(apiHelper)
        help.callSendMessages(uid, "5", "1", "0", "Cold food", "1", "1", photo).ok<Message>()
        // A message with no text and no file is refused with a validation message. The earlier
        // send with both text and a file was accepted.
        assertEquals("The message field is required.", help.callSendMessages(uid, "5", "1", "0", null, "0", "1", null).error())
        // the first message of a thread gets an automatic reply
        assertEquals(2, help.callGetAllMessages(hashMapOf("customer_id" to uid, "order_id" to "5")).ok<ArrayList<Message>>().size)
        HelpRepo(apiHelper).callGetAllChatCount(uid, "1").ok<ChatCountRespoce>()

        val chat = AlrovikChatRepo(apiHelper)
        chat.callSendMessagesToAlrovik(uid, "0", "Hello", "0", "1", null).ok<Message>()
        chat.callSendMessagesToAlrovik(uid, "0", null, "1", "1", photo).ok<Message>()
        // Two sends, one text-only and one file-only, yield three entries in the thread.
        assertEquals(3, chat.callGetAllChat(hashMapOf("user_id" to uid)).ok<ArrayList<Message>>().size)
        assertEquals(2, chat.callGetGenralQuestion("general", "2").ok<ArrayList<ChatMainQuestion>>().size)
        assertEquals(2, chat.callGetOrderQuestionMessages("0", "1").ok<ArrayList<ChatMainQuestion>>().size)
        chat.callGetMiniOrders(uid, "10", "1").ok<MiniOrderResponce>()
    }

    @Test
    fun feedbackIsStoredForKnownCustomers() {
        val uid = signUp().id.toString()
        FeedbackRepo(apiHelper).callSendFeedback(uid, "App", "Works well").ok<Any>()
        // An unknown customer id is rejected, so feedback needs a user that exists.
        assertEquals("User not found.", FeedbackRepo(apiHelper).callSendFeedback("99", "App", "Hi").error())
    }
}
