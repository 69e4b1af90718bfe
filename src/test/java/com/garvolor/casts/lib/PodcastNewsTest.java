/*
 * Opens the shell, waits for Morning Briefing on the News tab inside R.id.fragment_container, taps
 * it and waits for an episode. It then polls the podcast repository until the shows stored at
 * start include "Psalms Daily". Each time the poll calls storedBibleShows, it reads one snapshot
 * of the repository's downloaded-podcasts flow.
 */
package com.garvolor.casts.lib;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.belmerix.news.lib.HubWait;
import com.belmerix.stubserver.StubServer;
import com.garvolor.casts.mediaplayer.database.PodcastRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

import app.core.PodcastPartial;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

import static org.junit.Assert.assertTrue;

// The shell opens on its News tab: the podcast service refreshes the news (and Bible) shows from the
// API as it starts, the list shows them, and a pick opens the show's episodes.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PodcastNewsTest {

    @Test
    public void theNewsTabListsTheNewsShowsAndOpensOne() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            Activity activity = PodcastsShell.open(app);
            View news = activity.findViewById(R.id.fragment_container);
            assertTrue(HubWait.texts(news).toString(), HubWait.until(() -> HubWait.withText(news, "Morning Briefing") != null));
            HubWait.tap(news, "Morning Briefing");
            // The same container now holds the show's screen, so it is looked up again by id.
            View show = activity.findViewById(R.id.fragment_container);
            assertTrue(HubWait.texts(show).toString(), HubWait.until(() -> HubWait.withText(show, "Morning Briefing, part 1") != null));

            // Each poll takes a fresh snapshot, so a refresh that finishes after the episodes
            // appear is still seen.
            assertTrue(HubWait.until(() -> storedBibleShows(app).stream().anyMatch(stored -> "Psalms Daily".equals(stored.getTitle()))));
        } finally {
            StubServer.stop();
        }
    }

    private static List<PodcastPartial> storedBibleShows(Application app) {
        try {
            // FlowKt.first returns the flow's first emission, and runBlocking waits for it on this
            // thread.
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                    FlowKt.first(PodcastRepository.Companion.getOrCreate(app).getDownloadedPodcasts(), continuation));
        } catch (InterruptedException e) {
            // The helper declares no checked exceptions so it can be called inside the
            // HubWait.until lambda; an interrupt fails the test instead.
            throw new AssertionError(e);
        }
    }
}
