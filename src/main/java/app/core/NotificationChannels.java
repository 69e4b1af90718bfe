package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.belmerix.news.lib.data.news.model.NewsArticle;
import com.belmerix.news.lib.data.news.model.NewsArticleBuilder;
import com.bumptech.glide.Glide;
import com.onesignal.OSNotification;

import org.json.JSONObject;

/**
 * The news channels (createChannel comes from NotificationChannelFactory) and the common look of
 * a news notification: the article's title, excerpt and picture, and a "Read later" action.
 */
public abstract class NotificationChannels extends NotificationChannelFactory {

    /**
     * Loads the article's picture on the calling thread, so this must not run on the main thread.
     * Without a picture, or when it fails to load, the excerpt is shown as big text.
     */
    public static NotificationCompat.Builder decorateNotification(NotificationCompat.Builder builder,
            Context context, int notificationId, String channelId, String channelName, NewsArticle article) {
        builder.setContentTitle(article.getTitle())
                .setContentText(article.getExcerpt())
                .setSubText(channelName)
                .setChannelId(channelId)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .addAction(new ArticleNotificationAction(context, notificationId, article));
        Bitmap picture = null;
        if (!TextUtils.isEmpty(article.getMedia())) {
            try {
                picture = Glide.with(context.getApplicationContext()).asBitmap().load(article.getMedia()).submit().get();
            } catch (Exception e) {
                picture = null;
            }
        }
        if (picture != null) {
            builder.setLargeIcon(picture)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture).bigLargeIcon((Bitmap) null));
        } else {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(article.getExcerpt()));
        }
        return builder;
    }

    /**
     * A OneSignal notification, whose additional data carries the article as a push message does
     * (title, body, article_url, image_url).
     */
    public static NotificationCompat.Builder decorateNotification(NotificationCompat.Builder builder,
            Context context, int notificationId, String channelId, String channelName, OSNotification notification) {
        JSONObject data = notification.getAdditionalData();
        NewsArticle article = new NewsArticleBuilder("0", data.optString("title"), data.optString("article_url"))
                .media(data.optString("image_url")).excerpt(data.optString("body")).build();
        return decorateNotification(builder, context, notificationId, channelId, channelName, article);
    }
}
