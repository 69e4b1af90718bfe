/*
 * Drives one push end to end. It brings Push online, creates the providers and delivers two data
 * messages on the app's top-stories topic, then waits for the worker's notification. It then
 * replays the notification's content intent through MobileWebPushActionActivity and collects every
 * activity that start led to. Only the second message, which carries image_url, may produce a
 * notification.
 */
package com.belmerix.spoco.push;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.belmerix.launcher3.StartProgram;
import com.belmerix.launcher3.fcm.Push;
import com.belmerix.spoco.articles.ui.MobileWebArticleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// A sponsored-article push goes through MobileWebPushWorker, run by the app's WorkManager, to a notification.
@RunWith(RobolectricTestRunner.class)
public class MobileWebPushTest {

    @Test
    public void aSponsoredArticlePushIsPostedByTheWorkerAndItsTapOpensTheArticle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Push.online(app);
        StartProgram.createProviders(app);
        // The topic ends in the package name, e.g. package com.example.app gives
        // /topics/topstories_v2_com.example.app.
        String topic = "/topics/topstories_v2_" + app.getPackageName();

        // Without its image the message is refused.
        Push.receive(app, topic, "channel_id", "top-stories", "target", "internal", "title", "Ten budget trips",
                "body", "Where to go this spring", "article_url", "https://mw.example/articles/ten-budget-trips", "article_id", "7");
        Push.receive(app, topic, "channel_id", "top-stories", "target", "internal", "title", "Ten budget trips",
                "body", "Where to go this spring", "image_url", "https://mw.example/images/7.jpg",
                "article_url", "https://mw.example/articles/ten-budget-trips", "article_id", "7");
        // The worker runs off the calling thread, so the notification is polled for rather than
        // read at once.
        assertTrue(Push.waitFor(() -> !Push.notifications(app).isEmpty()));
        // Exactly one: had the image-less message been posted too, the count would be two.
        assertEquals(1, Push.notifications(app).size());
        Notification posted = Push.notifications(app).get(0);
        assertEquals("Ten budget trips", Push.title(posted));
        assertEquals("Where to go this spring", Push.text(posted));

        // The PendingIntent's saved intent is the one a tap on the notification would send.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        Activity trampoline = Robolectric.buildActivity(MobileWebPushActionActivity.class, tap).setup().get();
        List<String> started = new ArrayList<>();
        // Drains the queue of started activities, so every start after the trampoline is seen, not
        // just the first.
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            // Implicit intents have no component, so their data URI is recorded instead.
            started.add(next.getComponent() == null ? String.valueOf(next.getData()) : next.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(MobileWebArticleActivity.class.getName()));
        // The trampoline finishes itself after forwarding.
        assertTrue(trampoline.isFinishing());
    }
}
