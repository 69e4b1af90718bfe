/*
 * Checks the Discover screen's suggested-source row against the local server started from the
 * sample data. The tap's intent is captured through DiscoverRows, and the feed activity is then
 * built from that same intent. The feed's text is polled until an article from the tapped source
 * appears, while articles from other sources must stay absent.
 */
package com.belmerix.news.lib.ui.activity.discover;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.belmerix.launcher3.StartProgram;
import com.belmerix.news.lib.HubWait;
import com.belmerix.news.lib.ui.activity.SingleNewsSourceActivity;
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

// Discover's suggested sources: a source opens its own feed, the server's articles from that source.
@RunWith(RobolectricTestRunner.class)
public class DiscoverSourcesTest {

    @Test
    public void aSuggestedSourceOpensItsArticles() throws Exception {
        // The server has to be up before the providers and activities are created, because the
        // Discover rows and the feed are filled from it. The finally block stops it even when an
        // assertion fails, so a later test can start it on port 8080 again.
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            Activity discover = Robolectric.buildActivity(DiscoverActivity.class).setup().get();
            // The sources come last, after the places and the trending searches.
            Intent source = DiscoverRows.tap(app, discover, "City Paper");
            assertEquals(SingleNewsSourceActivity.class.getName(), source.getComponent().getClassName());
            // This runs before the feed activity is built, so the activity sees the online state
            // from the moment it is created.
            HubWait.goOnline(app);
            Activity feed = Robolectric.buildActivity(SingleNewsSourceActivity.class, source).setup().get();
            View articles = feed.findViewById(android.R.id.content);
            assertTrue(HubWait.texts(articles).toString(), HubWait.until(() -> HubWait.texts(articles).contains("City council approves new bike lanes")));
            // The absence check runs only after the positive wait has seen the feed's article, so
            // the list has already loaded when it is read.
            assertFalse(HubWait.texts(articles).toString(), HubWait.texts(articles).contains("Daily Herald") || HubWait.texts(articles).contains("Capitol Watch"));
        } finally {
            StubServer.stop();
        }
    }
}
