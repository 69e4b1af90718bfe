package com.onesignal;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import androidx.lifecycle.LiveData;

import com.belmerix.launcher3.StartProgram;
import com.belmerix.launcher3.fcm.Push;
import com.belmerix.news.lib.data.user.UserDatabase;
import com.belmerix.news.lib.data.user.model.NewsNotification;
import com.belmerix.news.lib.push.NotificationServiceExtension;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// A OneSignal notification handed to the news extension as the SDK hands it: its channel is made and it is listed in My News; one without its article link is not.
// In the SDK's package, as only the SDK makes a received event.
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceExtensionTest {

    @Test
    public void aOneSignalNotificationGetsItsChannelAndIsListedAmongTheUsersNotifications() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartProgram.createProviders(app);
        JSONObject data = new JSONObject().put("channel_id", "local-news").put("channel_name", "Local News")
                .put("title", "Library extends opening hours").put("article_url", "https://citypaper.example/articles/n4")
                .put("image_url", "https://citypaper.example/images/n4.jpg");
        OSNotificationReceivedEvent event = received(app, data, 41, "https://citypaper.example/articles/n4?id=n4", "os-1");
        // One without its article link is not listed.
        OSNotificationReceivedEvent withoutLink = received(app, new JSONObject().put("channel_id", "local-news").put("channel_name", "Local News")
                .put("title", "No link"), 40, null, "os-0");

        new NotificationServiceExtension().remoteNotificationReceived(app, withoutLink);
        new NotificationServiceExtension().remoteNotificationReceived(app, event);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Local News", String.valueOf(manager.getNotificationChannel("local-news").getName()));
        LiveData<List<NewsNotification>> listed = (LiveData) UserDatabase.Companion.getDatabase(app).notificationDao().getNotifications();
        listed.observeForever(list -> { });
        assertTrue(Push.waitFor(() -> listed.getValue() != null && !listed.getValue().isEmpty()));
        assertEquals(1, listed.getValue().size());
        assertEquals("Library extends opening hours", listed.getValue().get(0).getTitle());
    }

    // Made as the SDK's notification worker makes it, with the push's payload (OneSignal's part under "custom").
    private static OSNotificationReceivedEvent received(Context context, JSONObject data, int androidNotificationId, String launchUrl, String id) throws Exception {
        OSNotification notification = new OSNotification.OSNotificationBuilder().setAdditionalData(data).setAndroidNotificationId(androidNotificationId)
                .setLaunchURL(launchUrl).setNotificationId(id).setPriority(5).build();
        JSONObject payload = new JSONObject().put("custom", new JSONObject().put("i", id).put("a", data).toString());
        return new OSNotificationReceivedEvent(new OSNotificationController(context, notification, payload, false, true, System.currentTimeMillis()), notification);
    }
}
