/*
 * Starts the stub server, prepares WorkManager and creates the providers, whose start-up schedules
 * the trending-topics work. The test then polls the database until trending topics exist and
 * compares them, as name and query pairs, with the server's two topics in a fixed order. The
 * server is stopped in finally.
 */
package com.belmerix.news.lib.worker;

import android.app.Application;

import com.belmerix.launcher3.StartProgram;
import com.belmerix.launcher3.WorkReadyDevice;
import com.belmerix.news.lib.HubWait;
import com.belmerix.news.lib.data.news.NewsDatabase;
import com.belmerix.news.lib.data.news.model.NewsTopic;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// The app's start schedules the trending-topics work; WorkManager runs it and it stores the server's topics as trending topics.
@RunWith(RobolectricTestRunner.class)
public class TrendingTopicsWorkerTest {

    @Test
    public void theStartsWorkStoresTheServersTrendingTopics() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            WorkReadyDevice.prepare(app);
            StartProgram.createProviders(app);
            NewsDatabase database = NewsDatabase.Companion.getInstance(app);
            // The wait gives false if no trending topic is stored in time, and the assertion then
            // fails here.
            assertTrue(HubWait.until(() -> !trending(database).isEmpty()));
            // a topic's title is its display name (no translation for English), its feed is its query
            assertEquals(List.of("Elections: election", "Football: final goal"), trending(database));
        } finally {
            StubServer.stop();
        }
    }

    /**
     * Runs the DAO query on a common-pool thread and blocks for it, keeping database access off
     * the test's thread. The exact-list comparison relies on the order getByType returns.
     */
    private static List<String> trending(NewsDatabase database) {
        return CompletableFuture.supplyAsync(() -> database.newsTopicDao().getByType(NewsTopic.Type.TRENDING).stream()
                .map(topic -> topic.getName() + ": " + topic.getSearchQuery()).collect(Collectors.toList())).join();
    }
}
