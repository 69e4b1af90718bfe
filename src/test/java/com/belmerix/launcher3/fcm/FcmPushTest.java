/*
 * Sends messages through Push into the manifest's messaging service and checks what the app does
 * with them. A new token is stored in Settings. A breaking news message for this package posts a
 * notification that opens its article, until the user switches breaking news off. A top stories
 * message is dropped without a body, and with one it posts a notification that opens
 * TopStoriesActivity. Each test gets its own Robolectric application, so notifications don't carry
 * over between them.
 */
package com.belmerix.launcher3.fcm;

import android.app.Application;
import android.app.Notification;

import com.belmerix.launcher3.StartProgram;
import com.belmerix.launcher3.news.TopStoriesActivity;
import com.belmerix.launcher3.settings.Settings;
import com.belmerix.news.lib.ui.activity.article.NewsArticleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

// Messages reach the manifest's messaging service, which hands each to the receivers in its meta-data.
@RunWith(RobolectricTestRunner.class)
public class FcmPushTest {

    @Test
    public void aNewTokenIsStoredAndABreakingNewsPushOpensItsArticle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartProgram.createProviders(app);

        // The token arrives as a NEW_TOKEN intent and must be stored under fcm_push_token.
        Push.newToken(app, "token-1");
        assertEquals("token-1", Settings.getInstance(app).getString("fcm_push_token", null));

        // The data follows as key, value pairs. Push joins the worker thread and idles the main
        // looper, so the notification exists when checked.
        Push.receive(app, "/topics/breaking_news_" + app.getPackageName(),
                "title", "Bridge reopens", "body", "Traffic flows again",
                "article_url", "https://citypaper.example/articles/n2");
        // One message gives exactly one notification; its title, text and tap target come from the
        // title, body and article data.
        assertEquals(1, Push.notifications(app).size());
        Notification posted = Push.notifications(app).get(0);
        assertEquals("Bridge reopens", Push.title(posted));
        assertEquals("Traffic flows again", Push.text(posted));
        assertEquals(NewsArticleActivity.class.getName(), Push.tapTarget(posted));

        // The user switched breaking news off: the next one is dropped.
        Settings.getInstance(app).putBoolean("pref_allow_breaking", false);
        Push.receive(app, "/topics/breaking_news_" + app.getPackageName(), "title", "Second", "body", "text");
        // The count stays at one because the second message posts nothing.
        assertEquals(1, Push.notifications(app).size());
    }

    @Test
    public void aTopStoriesPushOpensTopStoriesAndOneWithoutBodyIsDropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartProgram.createProviders(app);

        // With no body key, nothing is posted.
        Push.receive(app, "/topics/topstories_v2_com.home.news.breaking", "title", "Top stories");
        assertEquals(0, Push.notifications(app).size());

        Push.receive(app, "/topics/topstories_v2_com.home.news.breaking",
                "title", "Top stories", "body", "Five things to know today");
        assertEquals(1, Push.notifications(app).size());
        Notification posted = Push.notifications(app).get(0);
        assertEquals("Five things to know today", Push.text(posted));
        assertEquals(TopStoriesActivity.class.getName(), Push.tapTarget(posted));
    }
}
