/*
 * Builds the home screen so it posts its toolbar notification, then inflates the notification's
 * expanded layout and clicks the Trending button. The recorded intent is followed through
 * ToolbarActivity, which must start the trending section. A copy of that intent with an unknown
 * action must start nothing.
 */
package com.belmerix.launcher3.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.belmerix.launcher3.HubLauncher;
import com.belmerix.launcher3.LauncherHost;
import com.belmerix.launcher3.NewsHubLauncher;
import com.belmerix.launcher3.R;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.news.lib.HubWait;
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

// The toolbar notification that the home screen posts, and the screen its buttons go through.
@RunWith(RobolectricTestRunner.class)
public class ToolbarNotificationTest {

    @Test
    public void theToolbarNotificationsButtonsOpenTheirNewsSections() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            // Finishing the welcome, marking the default-home prompt as logged and choosing the
            // launcher as home all happen before the launcher is built.
            LauncherHost.finishWelcome(app);
            HubLauncher.setHasLoggedConversionEvent(app, HubLauncher.HAS_PROMPTED_SET_AS_DEFAULT);
            LauncherHost.chooseAsHome(app);
            Robolectric.buildActivity(NewsHubLauncher.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();

            NotificationManager manager = app.getSystemService(NotificationManager.class);
            // The first posted notification is taken as the toolbar one.
            Notification toolbar = shadowOf(manager).getAllNotifications().get(0);
            // apply inflates the RemoteViews into real views, so the button can be found by its
            // text and clicked.
            View expanded = toolbar.bigContentView.apply(app, new FrameLayout(app));
            ((View) HubWait.withText(expanded, app.getString(R.string.shortcut_trending)).getParent()).performClick();

            // The click's intent is recorded as a started activity and must name ToolbarActivity.
            Intent clicked = shadowOf(app).getNextStartedActivity();
            assertEquals(ToolbarActivity.class.getName(), clicked.getComponent().getClassName());
            Robolectric.buildActivity(ToolbarActivity.class, clicked).setup();
            // Only the action is compared with that of the trending intent.
            assertEquals(CustomContentActivity.Companion.trendingIntent(app).getAction(), shadowOf(app).getNextStartedActivity().getAction());

            // An action that names no section opens nothing.
            Robolectric.buildActivity(ToolbarActivity.class, new Intent(clicked).setAction("no_such_section")).setup();
            // A null from getNextStartedActivity means the unknown action started nothing.
            assertEquals(null, shadowOf(app).getNextStartedActivity());
        } finally {
            StubServer.stop();
        }
    }
}
