/*
 * Searches twice through PodcastsShell.search: once with whitespace, once with a word found only
 * in Science Hour's data.
 */
package com.garvolor.casts.lib;

import android.app.Activity;
import android.view.View;

import com.belmerix.news.lib.HubWait;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// The search tab lists the shows whose title, author or description holds the word; a blank query is not searched.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PodcastSearchTest {

    @Test
    public void aWordListsTheMatchingShows() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Activity activity = PodcastsShell.open(RuntimeEnvironment.getApplication());
            View blank = PodcastsShell.search(activity, "  ");
            // assertFalse on the wait means Morning Briefing must never show for the blank query.
            assertFalse(HubWait.until(() -> HubWait.withText(blank, "Morning Briefing") != null));

            View results = PodcastsShell.search(activity, "researchers");
            // "researchers" is not in the title Science Hour, so the match comes from another
            // field.
            assertTrue(HubWait.texts(results).toString(), HubWait.until(() -> HubWait.withText(results, "Science Hour") != null));
            // Morning Briefing is absent, so shows that do not match are filtered out rather than
            // all shows listed.
            assertFalse(HubWait.texts(results).toString(), HubWait.texts(results).contains("Morning Briefing"));
        } finally {
            StubServer.stop();
        }
    }
}
