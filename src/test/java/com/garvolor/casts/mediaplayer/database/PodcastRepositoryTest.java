/*
 * Fetches the news podcasts from the stub server through the shared repository. It then reads the
 * first list that the repository's stored-podcasts flow emits, and checks that it holds exactly
 * the sample id p1. Both suspend calls run from Java through runBlocking, and the fetch has to
 * finish before the flow is read.
 */
package com.garvolor.casts.mediaplayer.database;

import android.app.Application;

import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core.NewsPodcast;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PodcastRepositoryTest {

    @Test
    public void theNewsPodcastsAreFetchedByTheirIdsAndStored() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            PodcastRepository repository = PodcastRepository.Companion.getOrCreate(app);

            // runBlocking passes the continuation as the suspend function's last argument and
            // blocks until the fetch returns.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> repository.getApiResultsForNews(continuation));
            // first takes only the flow's first emission, which is what is stored right after the
            // fetch.
            List<NewsPodcast> stored = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> FlowKt.first(repository.getNewsPodcasts(), continuation));

            List<String> ids = new ArrayList<>();
            for (NewsPodcast podcast : stored) {
                ids.add(podcast.getPodcastId());
            }
            // List equality also fails if there is a duplicate or an extra id.
            assertEquals(List.of("p1"), ids);
        } finally {
            StubServer.stop();
        }
    }
}
