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
import java.util.concurrent.CompletableFuture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// The news initializer schedules the worker as the app starts; with no location permission the
// place is the one the geolocation server finds for the device's address, and the LOCAL topic
// takes its name and the news query for it.
@RunWith(RobolectricTestRunner.class)
public class LocalTopicWorkerTest {

    @Test
    public void theLocalTopicFollowsThePlace() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            WorkReadyDevice.prepare(app);
            StartProgram.createProviders(app);

            NewsDatabase database = NewsDatabase.Companion.getInstance(app);
            NewsTopic[] local = new NewsTopic[1];
            assertTrue(HubWait.until(() -> (local[0] = CompletableFuture.supplyAsync(
                    () -> database.newsTopicDao().getFirstByType(NewsTopic.Type.LOCAL)).join()) != null
                    && local[0].getSearchQuery() != null));
            assertEquals("New York", local[0].getName());
            assertEquals("(\"New York\" AND \"New York\") OR \"New York\"", local[0].getSearchQuery());
        } finally {
            StubServer.stop();
        }
    }
}
