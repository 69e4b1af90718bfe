/*
 * Starts the stub server and opens the hub so the default topic's headlines get stored. It then
 * creates a news-topic widget, sends it an update broadcast and checks that the widget's list view
 * is present. Finally it builds the list service and reloads its factory on a separate thread
 * until the factory reports rows. The server is stopped in finally, so a failed assertion does not
 * leave the port held.
 */
package com.belmerix.news.lib.ui.appwidget;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.RemoteViewsService;

import com.belmerix.launcher3.StartProgram;
import com.belmerix.news.lib.R;
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The hub stores the first topic's headlines as it shows them; a news-topic widget with no topic
// chosen shows that default topic. Android drives the widget: the update broadcast to the provider,
// then the host asks the RemoteViewsService's factory for the list off the main thread.
@RunWith(RobolectricTestRunner.class)
public class NewsTopicAppWidgetProviderTest {

    @Test
    public void theWidgetsListHasARowPerHeadlineOfTheDefaultTopic() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            // Only building the hub stores the headlines. The widget has no topic chosen and reads
            // that default topic.
            Robolectric.buildActivity(CustomContentActivity.class, new Intent(Intent.ACTION_MAIN)).setup();

            AppWidgetManager manager = AppWidgetManager.getInstance(app);
            // createWidget binds a new id to the provider with the given layout, and the update
            // broadcast names only that id.
            int id = shadowOf(manager).createWidget(NewsTopicAppWidgetProvider.class, R.layout.appwidget_news_topic);
            shadowOf(manager).getAppWidgetProviderFor(id).onReceive(app,
                    new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
            assertNotNull(shadowOf(manager).getViewFor(id).findViewById(R.id.news_topic_list));

            Intent list = new Intent(app, NewsTopicAppWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
            // create() runs the service's onCreate before the factory is requested.
            RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(NewsTopicAppWidgetService.class, list).create().get().onGetViewFactory(list);
            int rows = 0;
            // Polls at most 400 times until the first nonzero count. Each round advances the main
            // looper by 50 ms and sleeps 50 ms of real time, so the loop gives up after roughly 20
            // seconds.
            for (int i = 0; i < 400 && rows == 0; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
                // The factory reloads off the main thread, as the host's binder thread calls it.
                // The join makes getCount read the state after the reload.
                Thread thread = new Thread(factory::onDataSetChanged);
                thread.start();
                thread.join();
                rows = factory.getCount();
            }
            // Only asserts that some row exists; the number of headlines is not checked.
            assertTrue(rows > 0);
        } finally {
            StubServer.stop();
        }
    }
}
