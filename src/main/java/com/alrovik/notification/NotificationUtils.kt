/*
 * Builds and posts status bar notifications, plays the default notification sound, and reports
 * whether the app is in the background. A post creates the channel when needed, wraps the caller's
 * intent in an immutable PendingIntent, parses the timestamp and may download a picture before
 * notify. Both the request code and the notification id come from the current time, so separate
 * posts do not replace each other.
 */
package com.alrovik.notification

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.alrovik.R
import java.net.URL

/** Shows push messages in the status bar, on the app's one channel, and plays the notification sound. */
class NotificationUtils(private val context: Context) {

    /**
     * Posts [title]/[message] dated [timeStamp] (epoch millis or "yyyy-MM-dd HH:mm:ss"; now if neither);
     * a tap starts [intent]. An [imgUrl] that loads is shown as the expanded picture.
     */
    fun showNotificationMessage(title: String, message: String, timeStamp: String, intent: Intent, imgUrl: String) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist from Android O on. The call runs on every post, so the channel is there
        // before the first notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_HIGH)
            )
        }
        // A request code that differs per post keeps FLAG_UPDATE_CURRENT from rewriting the extras
        // of an earlier notification's intent.
        val pendingIntent = PendingIntent.getActivity(
            context, System.currentTimeMillis().toInt(), intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setWhen(timeMillis(timeStamp))
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
        if (imgUrl.startsWith("http")) {
            try {
                // The image is downloaded on the calling thread. A failed download or an image
                // that does not decode keeps the big text style.
                val bitmap = URL(imgUrl).openStream().use { BitmapFactory.decodeStream(it) }
                if (bitmap != null) builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(message))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        manager.notify(System.currentTimeMillis().toInt(), builder.build())
    }

    fun playNotificationSound() {
        try {
            RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))?.play()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Epoch millis are tried first. Otherwise the pattern is parsed in the device's time zone, and
     * a parse failure falls back to the current time.
     */
    private fun timeMillis(timeStamp: String): Long =
        timeStamp.toLongOrNull()
            ?: try {
                java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ENGLISH).parse(timeStamp)!!.time
            } catch (e: Exception) {
                System.currentTimeMillis()
            }

    companion object {
        const val CHANNEL_ID = "alrovik_notifications"

        /** True unless one of the app's processes is in the foreground. */
        fun isAppIsInBackground(context: Context): Boolean {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // runningAppProcesses may be null, hence orEmpty. Any foreground process that lists
            // this package makes the result false.
            return am.runningAppProcesses.orEmpty().none {
                it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    it.pkgList.orEmpty().contains(context.packageName)
            }
        }
    }
}
