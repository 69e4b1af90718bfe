/*
 * Starts the app against the stub server and checks that the unique work "NewsTopicsSync" is
 * ENQUEUED. It then creates the same worker by hand through the HiltWorkerFactory taken from the
 * app's entry point, with WorkerParameters built around a single-thread executor, and waits up to
 * ten seconds for success. Last, it reads the default politics topic's articles off the main
 * thread and expects the server's three headlines in order.
 */
package com.belmerix.news.lib.data.news.workers;

import android.app.Application;

import androidx.hilt.work.HiltWorkerFactory;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.belmerix.launcher3.StartProgram;
import com.belmerix.launcher3.app.WorkManagerInitializer;
import com.belmerix.news.lib.data.news.NewsDatabase;
import com.belmerix.news.lib.data.news.model.NewsArticle;
import com.belmerix.news.lib.data.news.model.NewsTopic;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dagger.hilt.android.EntryPointAccessors;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;

// The topics sync is scheduled as the app starts; run through the app's worker factory, it stores each preset topic's headlines from the server.
@RunWith(RobolectricTestRunner.class)
public class NewsTopicsSyncWorkerTest {

    @Test
    public void theSyncStoresTheServersHeadlinesUnderTheirTopics() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            WorkManager workManager = WorkManager.getInstance(app);
            // Only the first entry of the unique work is checked; with nothing enqueued, get(0)
            // throws and the test fails.
            assertEquals(WorkInfo.State.ENQUEUED, workManager.getWorkInfosForUniqueWork("NewsTopicsSync").get().get(0).getState());

            // Robolectric runs no scheduled job, so the work is created and started as WorkManager does: through the app's worker factory.
            HiltWorkerFactory factory = EntryPointAccessors.fromApplication(app, WorkManagerInitializer.WorkerFactoryEntryPoint.class).getWorkerFactory();
            // One thread serves as both the background executor and, wrapped, the task executor,
            // so the worker's steps all run on it.
            Executor executor = Executors.newSingleThreadExecutor();
            // The arguments are a fresh id, empty input, no tags, default runtime extras, run
            // attempt 1 and generation 0; the progress and foreground updaters are left null.
            WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, List.of(), new WorkerParameters.RuntimeExtras(),
                    1, 0, executor, new WorkManagerTaskExecutor(executor), factory, null, null);
            // The Hilt factory is tried first, and createWorkerWithDefaultFallback falls back to
            // building the class by reflection if it returns no worker.
            ListenableWorker sync = factory.createWorkerWithDefaultFallback(app, NewsTopicsSyncWorker.class.getName(), parameters);
            // The ten-second timeout makes a hung sync throw TimeoutException instead of blocking
            // the test; success() with empty output is the expected result.
            assertEquals(ListenableWorker.Result.success(), sync.startWork().get(10, TimeUnit.SECONDS));

            NewsDatabase database = NewsDatabase.Companion.getInstance(app);
            // get() here throws ExecutionException, which the test method declares, if the lookup
            // fails, for example when no default topic has category "politics".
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
}
