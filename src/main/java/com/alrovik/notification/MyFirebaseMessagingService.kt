/*
 * Receives Firebase Cloud Messaging pushes and token refreshes. A message with a data map is
 * copied into a JSONObject and passed to handleDataMessage. That method fills the instance fields,
 * picks a MainActivity destination from type and order_status, and hands the intent to
 * showNotificationMessage, which posts it only for a logged-in user. A notification payload also
 * triggers handleNotification, and the handler then sends a local "pushNotification" broadcast
 * asking listeners to refresh orders, reservations, chat and reviews. New tokens are written to
 * the app preferences.
 */
package com.alrovik.notification

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.alrovik.ui.base.Application
import com.alrovik.ui.main.MainActivity
import org.json.JSONException
import org.json.JSONObject

/**
 * Handles FCM pushes: parses the data map into fields held on the service instance, builds a
 * MainActivity intent carrying a "destination" extra, and shows it only when a user is logged in.
 * The routing fields are cleared for each message, so a push without order_id carries none.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * message, title and timestamp are not reset per message; both parse paths assign them with
     * getString, which throws on a missing key, so a message lacking one of them is abandoned
     * before showNotificationMessage and never shown with values left from an earlier push.
     */
    var message = ""
    var title = ""
    var type = ""
    /**
     * order_id and restaurant_id are nullable because they are optional in the payload; when
     * absent, the null is still put into the intent extras for the order and chat destinations.
     */
    var order_id: String? = null
    var booking_id: String? = null
    var timestamp = ""
    /**
     * order_status is reset to an empty string, which matches neither "failed" nor "delivered", so
     * an order push without a status routes to "trackOrder".
     */
    var order_status = ""
    /**
     * Holds the instance created by the latest showNotificationMessage call; the sound-playing
     * code in the other methods creates its own local instances instead.
     */
    private var notificationUtils: NotificationUtils? = null
    var restaurant_id: String? = null

    /**
     * The data map is turned into a JSONObject so handleDataMessage can use has and getString; the
     * notification body is handled only after the data has been processed.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        Log.e("Notification", " received here!!")
        Log.e("FCM: ", remoteMessage.from.toString())
        if (remoteMessage.notification != null) {
            Log.e("FCM: ", remoteMessage.notification!!.title.toString())
        }

        // A message with an empty data map skips parsing and produces only the closing broadcast
        // below.
        if (remoteMessage.data.isNotEmpty()) {
            try {
                val json: JSONObject =
                    JSONObject(remoteMessage.data)
                Log.e("json reponce::", Gson().toJson(json))
                handleDataMessage(json, true)

                if (remoteMessage.notification != null) {
                    handleNotification(remoteMessage.notification!!.body)
                }
            } catch (e: JSONException) {
                // The retry re-reads the same map and calls handleDataMessage with typeGiven
                // false, so type is inferred from the payload string instead of read from the type
                // key.
                try {
                    e.printStackTrace()
                    Log.e("json error::", e.localizedMessage!!)
                    val json: JSONObject =
                        JSONObject(remoteMessage.data)
                    Log.e("json reponce::", Gson().toJson(json))
                    handleDataMessage(json, false)

                    if (remoteMessage.notification != null) {
                        handleNotification(remoteMessage.notification!!.body)
                    }
                } catch (e1: JSONException) {
                    // If the retry fails too, the error is only logged; nothing is shown, but the
                    // closing broadcast still goes out.
                    e1.printStackTrace()
                    Log.e("json error::", e1.localizedMessage!!)
                }
            }
        }
        // Sent for each message whether or not parsing succeeded, so screens listening locally for
        // "pushNotification" can reload all of these sections.
        val intent = Intent(
            "pushNotification"
        )

        intent.putExtra("refresh", true)
        intent.putExtra("orders", true)
        intent.putExtra("reservations", true)
        intent.putExtra("chat", true)
        intent.putExtra("reviews", true)
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent)
    }

    /**
     * Acts only while the app is in the foreground, sending a refresh-only broadcast and playing
     * the sound; the message text passed in is not used, and in the background the method does
     * nothing.
     */
    private fun handleNotification(message: String?) {
        if (!NotificationUtils.isAppIsInBackground(applicationContext)) {
            // app is in foreground, broadcast the push message
            val pushNotification = Intent(
                "pushNotification"
            )
            pushNotification.putExtra("refresh", true)
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification)

            // play notification sound
            val notificationUtils = NotificationUtils(
                applicationContext
            )
            notificationUtils.playNotificationSound()
        }
    }

    /**
     * Handling data message
     */
    private fun handleDataMessage(json: JSONObject, typeGiven: Boolean) {
        // Fills the fields, then builds the MainActivity intent. Any exception, including a
        // JSONException from a missing title, message, timestamp or payload, is caught at the end
        // and logged, so no notification is shown for that message.
        Log.e("Notification ", Gson().toJson(json))
        try {
            // Stays empty when the key is absent and is passed on as the image URL.
            var image = ""
            // These resets run before any getString call, so even a message that then fails to
            // parse clears the routing left by the previous one.
            type = ""
            order_id = null
            order_status = ""
            restaurant_id = null
            // typeGiven is false only on the retry path after a JSONException; that branch reads
            // a "payload" string and derives type by substring, while the true branch takes "type"
            // as given.
            if (!typeGiven) {
                // getString throws when payload is missing, ending this message in the catch at
                // the bottom. Example: a payload of "new_order_update" contains "order", so type
                // becomes order.
                val data = json.getString("payload")
                if (json.has("image")) {
                    image = json.getString("image")
                }
                // Order of checks matters: "order" is tested first, so any payload containing
                // "order" wins over "booking" or chat types. If nothing matches, type stays empty.
                if (data.contains("order")) type = "order" else if (data.contains("booking")) type =
                    "booking" else if (data.contains(
                        "restaurantchat"
                    )
                ) type = "restaurantchat" else if (data.contains("tiffintomchat")) type =
                    "tiffintomchat"
                title = json.getString("title")
                message = json.getString("message")
                if (json.has("order_status")) {
                    order_status = json.getString("order_status")
                }
                if (json.has("order_id")) {
                    order_id = json.getString("order_id")
                }
                if (json.has("restaurant_id")) {
                    restaurant_id = json.getString("restaurant_id")
                }
                timestamp = json.getString("timestamp")
            } else {
                // Here type is copied as sent, so "dinein" can only arrive through this branch;
                // the substring path above never produces it.
                if (json.has("image")) image = json.getString("image")
                if (json.has("type")) {
                    type = json.getString("type")
                }
                title = json.getString("title")
                message = json.getString("message")

                if (json.has("order_status")) {
                    order_status = json.getString("order_status")
                }
                if (json.has("order_id")) order_id = json.getString("order_id")
                if (json.has("restaurant_id")) restaurant_id = json.getString("restaurant_id")

                timestamp = json.getString("timestamp")
            }

            // Foreground path: the local broadcast and sound, then the same destinations as the
            // background path below.
            if (!NotificationUtils.isAppIsInBackground(applicationContext)) {
                // app is in foreground, broadcast the push message
                val pushNotification = Intent(
                    "pushNotification"
                )
                // This refresh-only broadcast comes before the closing broadcast in
                // onMessageReceived, so local listeners receive a foreground data message more
                // than once.
                pushNotification.putExtra("refresh", true)
                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification)

                // play notification sound
                val notificationUtils = NotificationUtils(
                    applicationContext
                )
                notificationUtils.playNotificationSound()
                // Types are matched case-insensitively: dinein opens orderView flagged is_dinein,
                // order opens orderView for failed or delivered and trackOrder otherwise, booking
                // opens reservation_history without an id, and the two chat types open their chat
                // screens. Example: type "ORDER" with status "Delivered" gives orderView.
                val resultIntent =
                    Intent(applicationContext, MainActivity::class.java)

                if (type.equals("dinein", ignoreCase = true)) {
                    resultIntent.putExtra("destination", "orderView")
                        .putExtra("order_id", order_id).putExtra("is_dinein", true)
                } else if (type.equals("order", ignoreCase = true)) {
                    if (order_status.equals(
                            "failed",
                            ignoreCase = true
                        ) || order_status.equals("delivered", ignoreCase = true)
                    ) {
                        resultIntent.putExtra("destination", "orderView")
                            .putExtra("order_id", order_id)
                    } else {
                        resultIntent.putExtra("destination", "trackOrder")
                            .putExtra("order_id", order_id)
                    }
                } else if (type.equals(
                        "booking",
                        ignoreCase = true
                    )
                ) {
                    resultIntent.putExtra("destination", "reservation_history")
                } else if (type.equals(
                        "restaurantchat",
                        ignoreCase = true
                    )
                ) {
                    resultIntent.putExtra("destination", "restaurant_chat")
                        .putExtra("order_id", order_id)
                        .putExtra("restaurant_id", restaurant_id)
                } else if (type.equals(
                        "tiffintomchat",
                        ignoreCase = true
                    )
                ) {
                    resultIntent.putExtra("destination", "alrovik_chat_window")
                        .putExtra("order_id", order_id)
                }
                // An unmatched or empty type still reaches this call, so the notification opens
                // MainActivity without a destination extra.
                showNotificationMessage(
                    applicationContext,
                    type,
                    title,
                    message,
                    timestamp,
                    resultIntent,
                    image
                )
            } else {
                // This repeats the background check; the else below runs only if this second call
                // disagrees with the first, and that branch has no dinein case, so a dinein push
                // there carries no destination.
                if (NotificationUtils.isAppIsInBackground(this.applicationContext)) {
                    val resultIntent =
                        Intent(applicationContext, MainActivity::class.java)
                    if (type.equals("dinein", ignoreCase = true)) {
                        resultIntent.putExtra("destination", "orderView")
                            .putExtra("order_id", order_id).putExtra("is_dinein", true)
                    } else if (type.equals("order", ignoreCase = true)) {
                        if (order_status.equals(
                                "failed",
                                ignoreCase = true
                            ) || order_status.equals("delivered", ignoreCase = true)
                        ) {
                            resultIntent.putExtra("destination", "orderView")
                                .putExtra("order_id", order_id)
                        } else {
                            resultIntent.putExtra("destination", "trackOrder")
                                .putExtra("order_id", order_id)
                        }
                    } else if (type.equals(
                            "booking",
                            ignoreCase = true
                        )
                    ) {
                        resultIntent.putExtra("destination", "reservation_history")
                    } else if (type.equals(
                            "restaurantchat",
                            ignoreCase = true
                        )
                    ) {
                        resultIntent.putExtra("destination", "restaurant_chat")
                            .putExtra("order_id", order_id)
                            .putExtra("restaurant_id", restaurant_id)
                    } else if (type.equals(
                            "tiffintomchat",
                            ignoreCase = true
                        )
                    ) {
                        resultIntent.putExtra("destination", "alrovik_chat_window")
                            .putExtra("order_id", order_id)
                    }
                    showNotificationMessage(
                        applicationContext,
                        type,
                        title,
                        message,
                        timestamp,
                        resultIntent,
                        image
                    )
                } else {
                    val resultIntent =
                        Intent(applicationContext, MainActivity::class.java)
                    if (type.equals("order", ignoreCase = true)) {
                        if (order_status.equals(
                                "failed",
                                ignoreCase = true
                            ) || order_status.equals("delivered", ignoreCase = true)
                        ) {
                            resultIntent.putExtra("destination", "orderView")
                                .putExtra("order_id", order_id)
                        } else {
                            resultIntent.putExtra("destination", "trackOrder")
                                .putExtra("order_id", order_id)
                        }
                    } else if (type.equals(
                            "booking",
                            ignoreCase = true
                        )
                    ) {
                        resultIntent.putExtra("destination", "reservation_history")
                    } else if (type.equals(
                            "restaurantchat",
                            ignoreCase = true
                        )
                    ) {
                        resultIntent.putExtra("destination", "restaurant_chat")
                            .putExtra("order_id", order_id)
                            .putExtra("restaurant_id", restaurant_id)
                    } else if (type.equals(
                            "tiffintomchat",
                            ignoreCase = true
                        )
                    ) {
                        resultIntent.putExtra("destination", "alrovik_chat_window")
                            .putExtra("order_id", order_id)
                    }
                    showNotificationMessage(
                        applicationContext,
                        type,
                        title,
                        message,
                        timestamp,
                        resultIntent,
                        image
                    )
                }
            }
        } catch (e: Exception) {
            // Failures are logged and swallowed here, so onMessageReceived still continues to its
            // closing broadcast.
            Log.e(TAG, "Exception: " + e.message)
        }
    }

    /**
     * Showing notification with text and image
     */
    private fun showNotificationMessage(
        context: Context,
        type: String,
        title: String,
        message: String,
        timeStamp: String,
        intent: Intent,
        imgUrl: String
    ) {
        // A new NotificationUtils is built on every call and replaces the one held in the field.
        notificationUtils = NotificationUtils(context)
        // Together these flags make the launch clear any existing task of MainActivity's affinity
        // and start it as the new root, so tapping the notification does not stack onto earlier
        // screens.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TASK
        // The notification is posted only when myPreferences exists and returns logged-in user
        // details; otherwise the parsed message is dropped, while the local broadcasts are
        // unaffected.
        if (Application.myPreferences?.getLoggedInUserDetails() != null) {
            notificationUtils!!.showNotificationMessage(
                title,
                message,
                timeStamp,
                intent,
                imgUrl
            )
        }
    }

    /**
     * If myPreferences is null, the safe call skips the write and the refreshed token is not
     * stored.
     */
    override fun onNewToken(s: String) {
        super.onNewToken(s)
        Application.myPreferences?.setUserFCMToken(s)
    }

    companion object {
        private val TAG = MyFirebaseMessagingService::class.java.simpleName
    }
}
