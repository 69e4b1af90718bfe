/*
 * Opens a show with PodcastsShell.openShow and checks the episode titles its details screen lists,
 * their order and the count label.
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
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// A show found by search opens on its details: the episodes of its RSS feed, newest first.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PodcastEpisodesTest {

    @Test
    public void aShowsFeedListsItsEpisodes() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Activity activity = PodcastsShell.open(RuntimeEnvironment.getApplication());
            View show = PodcastsShell.openShow(activity, "Morning Briefing");
            assertTrue(HubWait.texts(show).toString(), HubWait.until(() -> HubWait.withText(show, "Morning Briefing, part 1") != null));

            List<String> episodes = List.of("Morning Briefing, part 2", "Morning Briefing, part 1");
            // Filtering keeps the screen's order, so texts holding "part 1" before "part 2" would
            // give [part 1, part 2] and fail, while newest first gives the expected list.
            assertEquals(episodes, HubWait.texts(show).stream().filter(episodes::contains).toList());
            // Two episodes in the feed give the label "2 episodes".
            assertTrue(HubWait.texts(show).toString(), HubWait.texts(show).contains("2 episodes"));
        } finally {
            StubServer.stop();
        }
    }
}
