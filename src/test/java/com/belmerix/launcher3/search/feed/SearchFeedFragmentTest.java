/*
 * Opens the search screen against the stub server and checks its feed. Articles meant for the
 * search screen appear and one meant for the news hub does not. Tapping the consent message must
 * hide it and store the personalized-ad flag as true.
 */
package com.belmerix.launcher3.search.feed;

import android.app.Application;
import android.view.View;

import com.belmerix.launcher3.R;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.launcher3.search.LauncherSearchActivity;
import com.belmerix.launcher3.settings.Settings;
import com.belmerix.news.lib.HubWait;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// The search screen's layout holds the feed; its articles are the ad server's for the screen "search".
@RunWith(RobolectricTestRunner.class)
public class SearchFeedFragmentTest {

    @Test
    public void theSearchScreenShowsTheServersArticlesForItAndItsConsentMessageTurnsOnPersonalizedAds() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            LauncherSearchActivity activity = Robolectric.buildActivity(LauncherSearchActivity.class).setup().get();
            View feed = activity.findViewById(R.id.search_feed);

            // The result of HubWait.until is asserted, so a feed that never loads fails here and
            // not at a later lookup.
            assertTrue(HubWait.until(() -> HubWait.withText(feed, "Ten kitchen tools that save time") != null));
            // The texts are read once the first article has shown, so the others checked come from
            // the same load.
            List<String> texts = HubWait.texts(feed);
            assertTrue(texts.toString(), texts.contains("Budget apps compared"));
            // the server's article aimed at the news hub alone is not the search screen's
            assertFalse(texts.toString(), texts.contains("How to plan a weekend trip"));

            HubWait.tap(feed, "Enable more relevant ads?");
            // The message leaving the feed shows the tap was handled; only after that is the flag
            // read, with false as the fallback.
            assertTrue(HubWait.until(() -> HubWait.withText(feed, "Enable more relevant ads?") == null));
            assertTrue(Settings.getInstance(app).getBoolean(SearchFeedFragment.KEY_PERSONALIZED_SEARCH_AD_ENABLED, false));
        } finally {
            StubServer.stop();
        }
    }
}
