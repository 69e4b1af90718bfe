/*
 * Builds DiscoverActivity against the sample server and waits for the Local section and the
 * Chicago place. DiscoverRows.tap then taps the "bike lanes" trending search and returns the
 * started intent. The topic feed is built from that intent after going online, and it must list
 * the matching article. Last, the test fires the feed's pull-to-refresh listener directly and
 * waits for the spinner to stop.
 */
package com.belmerix.news.lib.ui.activity.discover;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// Discover lists places and trending searches; a trending search opens the articles that have all its words.
@RunWith(RobolectricTestRunner.class)
public class DiscoverActivityTest {

    @Test
    public void aDiscoveredTrendingSearchOpensItsArticles() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            Activity discover = Robolectric.buildActivity(DiscoverActivity.class).setup().get();
            View content = discover.findViewById(android.R.id.content);
            assertTrue(HubWait.texts(content).toString(), HubWait.until(() -> HubWait.texts(content).containsAll(List.of("Local", "Chicago"))));
            // The trending searches follow the places (and come before the suggested sources).
            Intent topic = DiscoverRows.tap(app, discover, "bike lanes");
            assertEquals(SingleNewsTopicActivity.class.getName(), topic.getComponent().getClassName());
            HubWait.goOnline(app);
            Activity feed = Robolectric.buildActivity(SingleNewsTopicActivity.class, topic).setup().get();
            View articles = feed.findViewById(R.id.recycler_view);
            assertTrue(HubWait.texts(articles).toString(), HubWait.until(() -> HubWait.texts(articles).contains("City council approves new bike lanes")));

            // A pull to refresh searches again and then stops the spinner.
            SwipeRefreshLayout pull = feed.findViewById(R.id.swipe_refresh_layout);
            // SwipeRefreshLayout offers a setter for its listener but no getter, so reflection
            // reads the private mListener field. A library change that renames that field breaks
            // this test.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            // Refreshing is set first, as a swipe would set it, so the wait below shows that the
            // listener's work turns it off.
            pull.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
            assertTrue(HubWait.until(() -> !pull.isRefreshing()));
        } finally {
            StubServer.stop();
        }
    }
}
