/*
 * Builds a web-push notification, stores it through the presenter on a worker thread, then opens
 * the notifications screen and waits for the title to appear among the screen's texts. A click on
 * that title must start the article activity, which the shadow records as the activity's next
 * started intent. Providers are created first, so the presenter and the screen use the same
 * app-level stores.
 */
package com.belmerix.news.lib.ui.activity.mynews.notifications;

import android.app.Application;

import com.belmerix.launcher3.StartProgram;
import com.belmerix.news.lib.HubWait;
import com.belmerix.news.lib.data.user.model.NewsNotification;
import com.belmerix.news.lib.ui.activity.article.NewsArticleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import app.core.NewsNotificationPresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// My News' past notifications: what the app stored for a posted notification is listed.
@RunWith(RobolectricTestRunner.class)
public class NewsNotificationsTest {

    @Test
    public void aStoredNotificationIsListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartProgram.createProviders(app);
        // The title given here is the exact text the later wait and click search for, so the three
        // strings must stay equal.
        NewsNotification posted = new NewsNotification(0, 101, NewsNotification.WEB_PUSH, "headline-news", "Headline News",
                "Harbour bridge reopens", "https://example.com/bridge", null, "example.com", "https://example.com", new Date(), false, false);
        // Stored off the main thread, as the push receivers store it.
        Thread store = new Thread(() -> NewsNotificationPresenter.INSTANCE.present(app, posted));
        store.start();
        // Joining makes the store finish before the activity is built. The wait below still polls
        // because the list can fill after setup returns.
        store.join();

        NewsNotificationsActivity activity = Robolectric.buildActivity(NewsNotificationsActivity.class).setup().get();
        assertTrue(HubWait.until(() -> HubWait.texts(activity.getWindow().getDecorView()).contains("Harbour bridge reopens")));
        // Tapping it opens its article.
        assertTrue(HubWait.click(activity.getWindow().getDecorView(), "Harbour bridge reopens"));
        // getNextStartedActivity gives null when nothing was started, so a click that opens
        // nothing fails here with a NullPointerException rather than an assertion message.
        assertEquals(NewsArticleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
