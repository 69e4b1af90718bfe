/*
 * Opens the hub directly on its Trending tab through trendingIntent and waits for the server's
 * trending searches to be listed. Tapping "bike lanes" must start SingleNewsTopicActivity. The
 * test then goes online, builds that screen from the captured intent, and waits for the matching
 * article.
 */
package com.belmerix.news.lib.ui.activity.custom.fragment.trends;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.belmerix.launcher3.R;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.news.lib.HubWait;
import com.belmerix.news.lib.ui.activity.SingleNewsTopicActivity;
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The Trending tab lists the server's trending searches for the country; a search opens its topic feed.
@RunWith(RobolectricTestRunner.class)
public class TrendingNewsFragmentTest {

    @Test
    public void aTrendingSearchOpensTheArticlesOfItsTopic() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            Activity hub = Robolectric.buildActivity(CustomContentActivity.class, CustomContentActivity.Companion.trendingIntent(app)).setup().get();
            View list = hub.findViewById(R.id.fragment_container);
            assertTrue(HubWait.texts(list).toString(), HubWait.until(() -> HubWait.texts(list).containsAll(List.of("bike lanes", "final score"))));
            // Checked after the wait, so this asserts that the search stays absent once the list
            // has filled.
            assertFalse(HubWait.texts(list).contains("radwege"));

            // Clears earlier starts, so the intent read next is the one the tap starts.
            shadowOf(app).clearNextStartedActivities();
            assertTrue(HubWait.click(list, "bike lanes"));
            Intent topic = shadowOf(app).getNextStartedActivity();
            assertEquals(SingleNewsTopicActivity.class.getName(), topic.getComponent().getClassName());
            // Called before the topic screen is built, which loads its articles when it is
            // created.
            HubWait.goOnline(app);
            Activity feed = Robolectric.buildActivity(SingleNewsTopicActivity.class, topic).setup().get();
            View articles = feed.findViewById(R.id.recycler_view);
            assertTrue(HubWait.texts(articles).toString(), HubWait.until(() -> HubWait.texts(articles).contains("City council approves new bike lanes")));
        } finally {
            StubServer.stop();
        }
    }
}
