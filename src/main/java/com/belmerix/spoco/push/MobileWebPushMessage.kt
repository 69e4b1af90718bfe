/*
 * Holds one mobile web push payload and turns it into a system notification. The two from()
 * overloads parse either Intent extras or a string map. Both return null unless channel_id is
 * "top-stories"; they then require five string fields and fill the optional ones with defaults.
 * getNotification downloads the image, builds the notification and wires click and delete pending
 * intents back to MobileWebPushActionActivity and MobileWebPushActionReceiver, each carrying this
 * message. On API 26+, createNotificationChannel has to have created the "top-stories" channel
 * before posting, because the builder always uses that channel id.
 */
package com.belmerix.spoco.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.net.ConnectivityManagerCompat
import app.core.logException
import com.belmerix.spoco.lib.R
import kotlinx.parcelize.Parcelize
import java.net.URL

/**
 * Parcelable so it can travel in the pending intents' "message" extra. Two messages with the same
 * notificationId get the same request codes, so with FLAG_UPDATE_CURRENT the later one replaces
 * the earlier one's extras.
 */
@Keep
@Parcelize
class MobileWebPushMessage(
    val target: String,
    val title: String,
    val body: String,
    val icon: String,
    val imageUrl: String,
    val articleUrl: String,
    val articleId: Int? = null,
    val source: String? = null,
    val notificationId: Int) : Parcelable {

    companion object {

        /**
         * Used when the payload has no numeric notification_id, so all such messages share one id
         * and one pair of request codes.
         */
        private const val DEFAULT_NOTIFICATION_ID = 323

        /**
         * Base request codes, combined with the notification id so each notification keeps the
         * extras of its own pending intents.
         */
        private const val REQ_WEB_PUSH_CLICK = 850
        /**
         * Request code = 31 * notificationId + base. For example, id 2 gives 912 for click and 913
         * for delete, and the default id 323 gives 10863 and 10864.
         */
        private const val REQ_WEB_PUSH_DELETE = 851
        /**
         * Drawable name resolved at runtime by getIdentifier when the payload names no icon.
         */
        private const val DEFAULT_NOTIFICATION_ICON = "ic_stat_mobile_web_push"

        /**
         * Payload keys shared by both from() overloads. article_id and notification_id arrive as
         * strings and are parsed with toIntOrNull.
         */
        private const val EXTRA_CHANNEL_ID = "channel_id"
        private const val EXTRA_TARGET = "target"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_BODY = "body"
        private const val EXTRA_IMAGE_URL = "image_url"
        private const val EXTRA_ARTICLE_URL = "article_url"
        private const val EXTRA_ARTICLE_ID = "article_id"
        private const val EXTRA_ICON = "icon"
        private const val EXTRA_NOTIFICATION_ID = "notification_id"
        /**
         * Serves as the channel_id value that marks a payload as ours, as the created channel's id
         * and as the notification group key.
         */
        private const val DEFAULT_CHANNEL_ID = "top-stories"

        @JvmStatic
        @Throws(IllegalArgumentException::class)
        fun from(intent: Intent?): MobileWebPushMessage? {
            // A null intent or a missing or different channel_id returns null without throwing.
            // Only a matching payload with a missing required field throws
            // IllegalArgumentException.
            return if(intent != null && intent.extras?.getString(EXTRA_CHANNEL_ID) == DEFAULT_CHANNEL_ID)
                // Each required field treats an empty string like an absent one. The checks run in
                // order, so the first missing field names the exception message.
                requireNotNull(intent.extras?.getString(EXTRA_TARGET).takeUnless { it.isNullOrEmpty() }) { "target cannot be empty" }.let { target ->
                requireNotNull(intent.extras?.getString(EXTRA_TITLE).takeUnless { it.isNullOrEmpty() }) { "title cannot be empty" }.let { title ->
                    requireNotNull(intent.extras?.getString(EXTRA_BODY).takeUnless { it.isNullOrEmpty() }) { "body cannot be empty" }.let { body ->
                        requireNotNull(intent.extras?.getString(EXTRA_IMAGE_URL).takeUnless { it.isNullOrEmpty() }) { "image url cannot be empty" }.let { imageUrl ->
                        requireNotNull(intent.extras?.getString(EXTRA_ARTICLE_URL).takeUnless { it.isNullOrEmpty() }) { "article url cannot be empty" }.let { articleUrl ->
                        intent.extras?.getString(EXTRA_ARTICLE_ID)?.toIntOrNull().let { articleId ->
                        runCatching { Uri.parse(articleUrl).host }.getOrNull().let { source ->
                        (intent.extras?.getString(EXTRA_ICON) ?: DEFAULT_NOTIFICATION_ICON).let { icon ->
                        intent.extras?.getString(EXTRA_NOTIFICATION_ID)?.toIntOrNull().let { id ->
                            MobileWebPushMessage(target, title, body,
                                icon, imageUrl, articleUrl, articleId, source,
                                id ?: DEFAULT_NOTIFICATION_ID)
                        }}}}}}}}}
            else {
                null
            }
        }

        @JvmStatic
        @Throws(IllegalArgumentException::class)
        fun from(map: Map<String, String>): MobileWebPushMessage? {

            // Applies the same rules to a raw string map; the icon default is applied at
            // construction rather than at lookup, with the same result.
            return if(map[EXTRA_CHANNEL_ID] == DEFAULT_CHANNEL_ID)
                requireNotNull(map[EXTRA_TARGET].takeUnless { it.isNullOrEmpty() }) { "target cannot be empty" }.let { target ->
                    requireNotNull(map[EXTRA_TITLE].takeUnless { it.isNullOrEmpty() }) { "title cannot be empty" }.let { title ->
                        requireNotNull(map[EXTRA_BODY].takeUnless { it.isNullOrEmpty() }) { "body cannot be empty" }.let { body ->
                            requireNotNull(map[EXTRA_IMAGE_URL].takeUnless { it.isNullOrEmpty() }) { "image url cannot be empty" }.let { imageUrl ->
                                requireNotNull(map[EXTRA_ARTICLE_URL].takeUnless { it.isNullOrEmpty() }) { "article url cannot be empty" }.let { articleUrl ->
                                    map[EXTRA_ARTICLE_ID]?.toIntOrNull().let { articleId ->
                                        runCatching { Uri.parse(articleUrl).host }.getOrNull().let { source ->
                                            map[EXTRA_ICON].let { icon ->
                                                map[EXTRA_NOTIFICATION_ID]?.toIntOrNull().let { id ->
                                                    MobileWebPushMessage(target, title, body,
                                                        icon ?: DEFAULT_NOTIFICATION_ICON, imageUrl, articleUrl, articleId, source,
                                                        id ?: DEFAULT_NOTIFICATION_ID)
                                                }
                                            }}}}}}}}
            else {
                null
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun createNotificationChannel(context: Context, nm: NotificationManagerCompat) {
        // High importance lets the notification pop up, while sound is cleared here and again on
        // the builder. On API 26+ the channel's settings win, and re-creating an existing channel
        // id keeps its earlier importance and sound.
        NotificationChannel(DEFAULT_CHANNEL_ID, context.getString(R.string.top_stories_channel_name), NotificationManager.IMPORTANCE_HIGH)
            .apply {
                setSound(null, null)
                setShowBadge(false)
            }.also {
                nm.createNotificationChannel(it)
            }
    }

    /**
     * The small icon is looked up by drawable name. getIdentifier returns 0 for an unknown name,
     * which selects the bundled default icon.
     */
    fun getNotification(context: Context) : Notification {

        // obtain the resource id of the icon, use fallback in case of invalid resource id
        val iconResourceId = context.resources.getIdentifier(icon, "drawable", context.packageName)
            .run {   if(this == 0) R.drawable.default_notification_icon else this  }

        val iconBitmap =
            if(imageUrl.isNotEmpty()) {
                // Downloads synchronously, blocking the calling thread. A thrown exception is
                // logged and becomes null. An undecodable stream also gives null, without logging.
                // Either way the default image is used.
                runCatching {
                    URL(imageUrl).openStream()?.use { stream -> BitmapFactory.decodeStream(stream) }
                }.onFailure { throwable ->
                    // report the failure together with the background data restriction status
                    runCatching {
                        // The code in the logged message is the background data restriction
                        // status, or -1 if the lookup itself throws.
                        ConnectivityManagerCompat.getRestrictBackgroundStatus(
                            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                    }.getOrDefault(-1).also { code ->
                        context.logException("caught_exception", MobileWebPushException("($code) invalid image url, $imageUrl", throwable))
                    }
                }.getOrNull()
            } else {
                null
            }
            .let { bitmap ->
                bitmap ?: BitmapFactory.decodeResource(context.resources, R.drawable.default_notification_image)
            }

        // The same bitmap serves as large icon and expanded picture, with the launcher icon shown
        // as the expanded large icon. Auto-cancel removes the notification on tap.
        return NotificationCompat.Builder(context, DEFAULT_CHANNEL_ID)
            .setAutoCancel(true)
            .setSound(null)
            .setColorized(true)
            .setColor(ContextCompat.getColor(context, R.color.notification_color))
            .setSmallIcon(iconResourceId)
            .setLargeIcon(iconBitmap)
            .setGroup(DEFAULT_CHANNEL_ID)
            .setTicker(title)
            .setContentTitle(title)
            .setContentText(body)
            .setContentIntent(MobileWebPushActionActivity.createPendingIntent(context, 31 * notificationId + REQ_WEB_PUSH_CLICK, this))
            .setDeleteIntent(MobileWebPushActionReceiver.createPendingIntent(context, 31 * notificationId + REQ_WEB_PUSH_DELETE, this))
            .also { builder ->
                builder.setStyle(
                    NotificationCompat.BigPictureStyle(builder)
                        .setBigContentTitle(title)
                        .setSummaryText(body)
                        .bigPicture(iconBitmap)
                        .bigLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
                )
            }.build()
    }
}
