/*
 * Opens a show, taps Follow and waits for the header to change. It then opens a second Room
 * instance on the podcasts.db file and reads the followed shows as a new start would. That
 * instance is separate from the one the screens used, so the row must have been written to the
 * file.
 */
package com.garvolor.casts.lib;

import android.app.Activity;
import android.view.View;

import androidx.room.Room;

import com.belmerix.news.lib.HubWait;
import com.belmerix.stubserver.StubServer;
import com.garvolor.casts.mediaplayer.database.PodcastDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

import app.core.FollowedPodcast;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// Follow on a show's details stores it in the podcasts database: the header then says Following, and a new start reads it from the file.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PodcastFollowTest {

    @Test
    public void aFollowedShowIsKeptInTheDatabase() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Activity activity = PodcastsShell.open(RuntimeEnvironment.getApplication());
            View show = PodcastsShell.openShow(activity, "Morning Briefing");
            assertTrue(HubWait.texts(show).toString(), HubWait.until(() -> HubWait.withText(show, "Follow") != null));
            // click returns whether a view with the text was found and clicked.
            assertTrue(HubWait.click(show, "Follow"));
            assertTrue(HubWait.texts(show).toString(), HubWait.until(() -> HubWait.withText(show, "Following") != null));

            // A fresh instance on the podcasts.db file, so its answer comes from what is on disk.
            PodcastDatabase afterRestart = Room.databaseBuilder(activity, PodcastDatabase.class, "podcasts.db").build();
            try {
                // runBlocking runs FlowKt.first as a suspending call and returns the flow's first
                // emitted list.
                List<FollowedPodcast> followed = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> FlowKt.first(afterRestart.podcastDao().observeAllPodcasts(), continuation));
                // Exactly one title: following once must not store the show twice.
                assertEquals(List.of("Morning Briefing"), followed.stream().map(FollowedPodcast::getTitle).toList());
            } finally {
                // Closed in finally so the database is released even when the check fails.
                afterRestart.close();
            }
        } finally {
            StubServer.stop();
        }
    }
}
