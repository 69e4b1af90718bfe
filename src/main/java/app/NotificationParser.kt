/*
 * Turns a push message's data map into a top-stories notification. parse rejects messages without
 * a usable title or body and fills a default id and channel. The returned object then serves two
 * calls. createChannel registers its channel, which on Android O and later must exist before a
 * notification on that channel can show. buildNotification produces the notification for the
 * caller to post under notificationId(). A channel name from the push wins over the string
 * resource.
 */
package app

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.RemoteMessage
import com.belmerix.launcher3.R
import com.belmerix.launcher3.news.TopStoriesActivity

/**
 * Reads a top-stories push (data keys title, body and optional notification_id, channel_id,
 * channel_name) into a notification that opens the top stories screen.
 */
object NotificationParser {

    /**
     * Used when notification_id is absent or not an integer: "17" gives 17, "abc" or a missing key
     * gives this value.
     */
    private const val DEFAULT_NOTIFICATION_ID = 324
    private const val DEFAULT_CHANNEL_ID = "top-stories"

    /** Null when the message has no title or no body. */
    fun parse(remoteMessage: RemoteMessage): TopStoriesNotification? {
        val data = remoteMessage.data
        // takeUnless turns both a missing key and an empty string into null, so the elvis returns
        // null from parse; a blank-but-not-empty title such as " " still passes.
        val title = data["title"].takeUnless { it.isNullOrEmpty() } ?: return null
        val body = data["body"].takeUnless { it.isNullOrEmpty() } ?: return null
        // channelName may stay null here; createChannel substitutes the string resource for it
        // later.
        return TopStoriesNotification(
            title,
            body,
            data["notification_id"]?.toIntOrNull() ?: DEFAULT_NOTIFICATION_ID,
            data["channel_id"] ?: DEFAULT_CHANNEL_ID,
            data["channel_name"]
        )
    }

    /**
     * id, channelId and channelName stay private: callers read the id through notificationId() and
     * use the channel only through createChannel and buildNotification.
     */
    class TopStoriesNotification(
        val title: String,
        val body: String,
        private val id: Int,
        private val channelId: String,
        private val channelName: String?
    ) {
        fun notificationId(): Int = id

        /**
         * NotificationChannel exists only from API 26, so callers must guard this call with a
         * version check.
         */
        @RequiresApi(Build.VERSION_CODES.O)
        fun createChannel(context: Context, manager: NotificationManagerCompat) {
            manager.createNotificationChannel(
                NotificationChannel(
                    channelId,
                    channelName ?: context.getString(R.string.top_stories_channel_name),
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
        }

        /**
         * The notification id doubles as the PendingIntent request code, so pushes with different
         * ids keep separate intents. NEW_TASK is needed because the context may not be an
         * activity. FLAG_IMMUTABLE is required on recent Android versions, and auto-cancel removes
         * the notification once tapped.
         */
        fun buildNotification(context: Context) =
            NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.default_notification_icon)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(
                    PendingIntent.getActivity(
                        context,
                        id,
                        Intent(context, TopStoriesActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
                .build()
    }
}
