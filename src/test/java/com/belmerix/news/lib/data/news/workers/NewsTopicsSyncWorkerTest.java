package com.belmerix.news.lib.data.news.workers;

import android.app.Application;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.belmerix.launcher3.StartProgram;
import com.belmerix.news.lib.HubWait;
import com.belmerix.news.lib.data.news.NewsDatabase;
import com.belmerix.news.lib.data.news.model.NewsArticle;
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

// The topics sync is scheduled as the app starts; run by WorkManager, it stores each preset topic's headlines from the server.
@RunWith(RobolectricTestRunner.class)
public class NewsTopicsSyncWorkerTest {

    @Test
    public void theSyncStoresTheServersHeadlinesUnderTheirTopics() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            WorkManager workManager = WorkManager.getInstance(app);
            assertEquals(WorkInfo.State.ENQUEUED, workManager.getWorkInfosForUniqueWork("NewsTopicsSync").get().get(0).getState());

            OneTimeWorkRequest sync = OneTimeWorkRequest.from(NewsTopicsSyncWorker.class);
            workManager.enqueue(sync);
            assertTrue(HubWait.until(() -> state(workManager, sync) == WorkInfo.State.SUCCEEDED));

            NewsDatabase database = NewsDatabase.Companion.getInstance(app);
            List<String> politics = CompletableFuture.supplyAsync(() -> {
                NewsTopic topic = database.newsTopicDao().getByType(NewsTopic.Type.DEFAULT).stream()
                        .filter(t -> t.getCategory().equals("politics")).findFirst().get();
                return database.newsArticleDao().findByTopic(topic.getId()).stream().map(NewsArticle::getTitle).collect(Collectors.toList());
            }).get();
            assertEquals(List.of("Senate passes budget after long debate", "Governor signs new clean water law",
                    "Voters head to the polls in state primaries"), politics);
        } finally {
            StubServer.stop();
        }
    }

    private static WorkInfo.State state(WorkManager workManager, OneTimeWorkRequest request) {
        try {
            return workManager.getWorkInfoById(request.getId()).get().getState();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
