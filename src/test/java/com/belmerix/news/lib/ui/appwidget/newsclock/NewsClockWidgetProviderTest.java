package com.belmerix.news.lib.ui.appwidget.newsclock;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.belmerix.launcher3.StartProgram;
import com.belmerix.launcher3.WorkReadyDevice;
import com.belmerix.launcher3.settings.Settings;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The widget as Android drives it: update broadcasts to the provider (its weather worker runs
// through the app's WorkManager), the host's list from the RemoteViewsService's factory (asked off
// the main thread, as the host's binder thread does), and a tapped row's broadcast.
@RunWith(RobolectricTestRunner.class)
public class NewsClockWidgetProviderTest {

    @Test
    public void updatesShowTheServersWeatherAndBindTheListWhoseServiceGivesARowPerHeadlineAndATapOpensTheHub() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            WorkReadyDevice.prepare(app);
            StartProgram.createProviders(app);
            // the hub stores the default topic's headlines as it shows them
            Robolectric.buildActivity(CustomContentActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
            AppWidgetManager manager = AppWidgetManager.getInstance(app);
            int id = shadowOf(manager).createWidget(NewsClockWidgetProvider.class, R.layout.d0);
            NewsClockWidgetProvider provider = (NewsClockWidgetProvider) shadowOf(manager).getAppWidgetProviderFor(id);
            Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id});
            provider.onReceive(app, update);
            assertNotNull(shadowOf(manager).getViewFor(id).findViewById(R.id.news_clock_flipper));
            // the update's weather worker stores the current conditions; the next update shows them
            for (int i = 0; i < 100 && Settings.getInstance(app).getString("weather.current_weather", null) == null; i++) {
                settle();
            }
            provider.onReceive(app, update);
            // 24 °C on the server, in the default Fahrenheit
            assertEquals("75°", ((TextView) shadowOf(manager).getViewFor(id).findViewById(R.id.G1)).getText().toString());

            Intent list = new Intent(app, NewsClockWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
            RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(NewsClockWidgetService.class, list).create().get().onGetViewFactory(list);
            int rows = 0;
            for (int i = 0; i < 200 && rows == 0; i++) {
                settle();
                rows = reload(factory);
            }
            assertTrue(rows > 0);

            // a tap on a row without an article opens the hub alone
            provider.onReceive(app, new Intent(NewsClockWidgetProvider.Companion.openArticleAction(app)));
            assertEquals(CustomContentActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        } finally {
            StubServer.stop();
        }
    }

    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(50);
    }

    private static int reload(RemoteViewsService.RemoteViewsFactory factory) throws InterruptedException {
        Thread thread = new Thread(factory::onDataSetChanged);
        thread.start();
        thread.join();
        return factory.getCount();
    }
}
