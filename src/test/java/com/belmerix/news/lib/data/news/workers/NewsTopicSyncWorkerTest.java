/*
 * Creates a news-topic widget on the shadow AppWidgetManager, opens the widget's topic picker with
 * that widget's id, and clicks "Politics" once the list shows it. The pick should start a sync
 * against the stub server on port 8080. The test polls the news database until the politics topic
 * has articles, then checks their titles and their order. politicsHeadlines does the database read
 * on a pool thread for both the poll and the final check.
 */
package com.belmerix.news.lib.data.news.workers;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.ListView;

import com.belmerix.launcher3.R;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.launcher3.WorkReadyDevice;
import com.belmerix.news.lib.HubWait;
import com.belmerix.news.lib.data.news.NewsDatabase;
import com.belmerix.news.lib.data.news.model.NewsArticle;
import com.belmerix.news.lib.data.news.model.NewsTopic;
import com.belmerix.news.lib.ui.appwidget.NewsTopicAppWidgetActivity;
import com.belmerix.news.lib.ui.appwidget.NewsTopicAppWidgetProvider;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// A topic picked for a news-topic widget is synced at once: WorkManager runs the topic's sync, which stores the server's headlines under it.
@RunWith(RobolectricTestRunner.class)
public class NewsTopicSyncWorkerTest {

    @Test
    public void aTopicPickedForTheWidgetGetsTheServersHeadlines() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            WorkReadyDevice.prepare(app);
            StartProgram.createProviders(app);
            // createWidget returns the new widget's id, which the picker gets in
            // EXTRA_APPWIDGET_ID to know which widget it sets up.
            int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(NewsTopicAppWidgetProvider.class, R.layout.appwidget_news_topic);
            Activity choice = Robolectric.buildActivity(NewsTopicAppWidgetActivity.class,
                    new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
            ListView topics = choice.findViewById(R.id.news_topic_choices);
            // The choices fill in after setup, so the test polls for "Politics" instead of reading
            // the list at once.
            assertTrue(HubWait.until(() -> HubWait.texts(topics).contains("Politics")));
            // The index of "Politics" among the list's texts serves as the item position, the row
            // id and the child index for the click.
            int politics = HubWait.texts(topics).indexOf("Politics");
            topics.performItemClick(topics.getChildAt(politics), politics, politics);

            // The sync runs in WorkManager, apart from the test thread, so the test first waits
            // for any article and then compares the full list.
            assertTrue(HubWait.until(() -> !politicsHeadlines(app).isEmpty()));
            // The order is the order findByTopic returns, and the list must hold exactly these
            // three titles.
            assertEquals(List.of("Senate passes budget after long debate", "Governor signs new clean water law",
                    "Voters head to the polls in state primaries"), politicsHeadlines(app));
        } finally {
            StubServer.stop();
        }
    }

    /**
     * Both the poll and the final assertion use this one lookup, so they see the same topic.
     */
    private static List<String> politicsHeadlines(Application app) {
        NewsDatabase database = NewsDatabase.Companion.getInstance(app);
        // join waits for the pool thread and rethrows a failure there wrapped in
        // CompletionException, for example when get() finds no default topic with category
        // "politics".
        return CompletableFuture.supplyAsync(() -> {
            NewsTopic topic = database.newsTopicDao().getByType(NewsTopic.Type.DEFAULT).stream()
                    .filter(t -> t.getCategory().equals("politics")).findFirst().get();
            return database.newsArticleDao().findByTopic(topic.getId()).stream().map(NewsArticle::getTitle).collect(Collectors.toList());
        }).join();
    }
}
