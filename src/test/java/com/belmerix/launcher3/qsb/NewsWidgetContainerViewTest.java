package com.belmerix.launcher3.qsb;

import android.app.Application;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belmerix.launcher3.R;
import com.belmerix.launcher3.HubLauncher;
import com.belmerix.launcher3.LauncherHost;
import com.belmerix.launcher3.NewsHubLauncher;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.news.lib.HubWait;
import com.belmerix.news.lib.ui.appwidget.newsclock.NewsClockWidgetProvider;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The news widget at the top of the home screen: the launcher is not yet allowed to bind widgets,
// so the widget's own layout shows the instructions, and a tap asks the system to let it bind the
// app's news-clock provider; once allowed, the home hosts the news-clock widget.
@RunWith(RobolectricTestRunner.class)
public class NewsWidgetContainerViewTest {

    @Test
    public void theHomeShowsTheNewsWidgetWhoseTapAsksToBindTheNewsClockProvider() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            StartProgram.installWidgetProviders(app);
            LauncherHost.finishWelcome(app);
            HubLauncher.setHasLoggedConversionEvent(app, HubLauncher.HAS_PROMPTED_SET_AS_DEFAULT);
            LauncherHost.chooseAsHome(app);
            NewsHubLauncher launcher = Robolectric.buildActivity(NewsHubLauncher.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();

            View widget = launcher.findViewById(R.id.news_widget_container);
            assertTrue(HubWait.texts(widget).toString(), HubWait.texts(widget).contains(app.getString(R.string.appwidget_instructions_text)));
            View fallback = (View) launcher.findViewById(R.id.news_top_widget_adapter_view_flipper).getParent();
            assertTrue(fallback.performClick());
            Intent bind = shadowOf(app).peekNextStartedActivity();
            assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, bind.getAction());
            assertEquals(new ComponentName(app, NewsClockWidgetProvider.class), bind.getParcelableExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER));
            // The user allows it in the system's dialog: the home shows the news-clock widget itself.
            StartProgram.follow(app, shadowOf(app).getNextStartedActivity(), launcher);
            StartProgram.tapAndFollow(app, launcher, "allow");
            // A widget's host view is its own id namespace, which findViewById does not enter.
            View hosted = ((ViewGroup) ((ViewGroup) launcher.findViewById(R.id.news_widget_fragment)).getChildAt(0)).getChildAt(0);
            assertEquals(R.id.main_widget, hosted.getId());
            assertEquals(new ComponentName(app, NewsClockWidgetProvider.class), ((AppWidgetHostView) hosted).getAppWidgetInfo().provider);
            assertTrue(HubWait.texts(hosted).toString(), HubWait.texts(hosted).contains(app.getString(R.string.news_topic_widget_empty)));
        } finally {
            StubServer.stop();
        }
    }
}
