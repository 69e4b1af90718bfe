package com.belmerix.news.lib.push;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import androidx.lifecycle.LiveData;

import com.belmerix.launcher3.StartProgram;
import com.belmerix.launcher3.fcm.Push;
import com.belmerix.news.lib.data.user.UserDatabase;
import com.belmerix.news.lib.data.user.model.NewsNotification;
import com.onesignal.COm3;
import com.onesignal.cOm4;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// A OneSignal notification handed to the news extension as the SDK hands it: its channel is made and it is listed in My News; one without its article link is not.
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceExtensionTest {

    @Test
    public void aOneSignalNotificationGetsItsChannelAndIsListedAmongTheUsersNotifications() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartProgram.createProviders(app);
        JSONObject data = new JSONObject().put("channel_id", "local-news").put("channel_name", "Local News")
                .put("title", "Library extends opening hours").put("article_url", "https://citypaper.example/articles/n4")
                .put("image_url", "https://citypaper.example/images/n4.jpg");
        cOm4 event = new cOm4(new COm3(data, 41, null, null, null, "https://citypaper.example/articles/n4?id=n4", "os-1", 5, null, null));
        // One without its article link is not listed.
        cOm4 withoutLink = new cOm4(new COm3(new JSONObject().put("channel_id", "local-news").put("channel_name", "Local News")
                .put("title", "No link"), 40, null, null, null, null, "os-0", 5, null, null));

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
}
