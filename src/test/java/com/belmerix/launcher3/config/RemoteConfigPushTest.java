package com.belmerix.launcher3.config;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.belmerix.launcher3.StartProgram;
import com.belmerix.launcher3.fcm.Push;
import com.belmerix.news.lib.config.NewsServerValues;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// The app subscribes to its remote_config topic; a push from it starts the server values refresh, which brings the app's values from the
// stand-in server; a push from another app's topic does not.
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigPushTest {

    @Test
    public void onlyThisAppsRemoteConfigTopicRefreshesTheServerValuesThatTheAppReads() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            Push.online(app);
            StartProgram.createProviders(app);
            // At its start the app subscribes to the topic whose pushes it acts on (Firebase queues it).
            SharedPreferences topics = app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
            assertTrue(Push.waitFor(() -> topics.getString("topic_operation_queue", "").contains("S!remote_config_" + app.getPackageName())));

            Push.receive(app, "/topics/remote_config_com.other.app");
            assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("ServerValues").get().isEmpty());
            // Until a fetch is stored, the values are their defaults.
            assertEquals(2L, SharedServerValues.getDaysBeforeInactive(app));
            assertTrue(SharedServerValues.isWelcomeIntroEnabled(app));

            Push.receive(app, "/topics/remote_config_" + app.getPackageName());
            List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("ServerValues").get();
            assertEquals(1, work.size());
            assertTrue(work.get(0).getTags().contains(ServerValuesWorker.class.getName()));

            // Each part of the app stores its values in turn; the news part's are the last.
            assertTrue(Push.waitFor(() -> SharedServerValues.getLastUpdated(app) > 0 && NewsServerValues.getInterstitialEventPeriod(app) == 4));
            assertEquals(5L, SharedServerValues.getDaysBeforeInactive(app));
            assertEquals(120L, SharedServerValues.getUpdateMinVersion(app));
            assertTrue(SharedServerValues.isWelcomeIntroEnabled(app));
        } finally {
            StubServer.stop();
        }
    }
}
