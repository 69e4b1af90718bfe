/*
 * Taps the Chicago place in DiscoverActivity through DiscoverRows.tap and checks that it starts
 * SingleNewsTopicActivity. After going online, the test builds the feed from that intent. The feed
 * must list the Chicago article and, once loaded, must not list the one about another city.
 */
package com.belmerix.news.lib.ui.activity.discover;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.belmerix.launcher3.R;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.news.lib.HubWait;
import com.belmerix.news.lib.ui.activity.SingleNewsTopicActivity;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// Discover's local news: a place opens the topic feed of the server's articles that name it.
@RunWith(RobolectricTestRunner.class)
public class DiscoverLocalNewsTest {

    @Test
    public void aPlaceOpensItsLocalArticles() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            Activity discover = Robolectric.buildActivity(DiscoverActivity.class).setup().get();
            Intent topic = DiscoverRows.tap(app, discover, "Chicago");
            assertEquals(SingleNewsTopicActivity.class.getName(), topic.getComponent().getClassName());
            HubWait.goOnline(app);
            Activity feed = Robolectric.buildActivity(SingleNewsTopicActivity.class, topic).setup().get();
            View articles = feed.findViewById(R.id.recycler_view);
            assertTrue(HubWait.texts(articles).toString(), HubWait.until(() -> HubWait.texts(articles).contains("Chicago river walk extends to the lake")));
            // Checked only after the wait, so the negative check runs on a filled list rather than
            // an empty one.
            assertFalse(HubWait.texts(articles).toString(), HubWait.texts(articles).contains("New York City adds late-night ferry runs"));
        } finally {
            StubServer.stop();
        }
    }
}
