package com.belmerix.launcher3;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belmerix.launcher3.search.LauncherSearchActivity;
import com.belmerix.launcher3.service.ShortcutsLauncherActivity;
import com.belmerix.launcher3.service.ToolbarActivity;
import com.belmerix.launcher3.settings.Settings;
import com.belmerix.launcher3.util.DefaultLauncherActivityHomeRole;
import com.belmerix.launcher3.util.DefaultLauncherProxy;
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity;
import com.belmerix.spoco.push.MobileWebPushActionActivity;
import com.belmerix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;

import app.core.AnalyticsUtilsKt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The home screen as a user reaches it after the welcome flow, built from the manifest's app.
@RunWith(RobolectricTestRunner.class)
public class LauncherHomeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);

    @Before
    public void startApp() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        StartProgram.createProviders(app);
        // The welcome flow's last step records the first run as its own code does.
        AnalyticsUtilsKt.trackConversionOnce(app, Settings.getInstance(app).getPrefs(), HubLauncher.FIRST_RUN_ACTIVITY_DISPLAYED);
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /** The user picks this app as the home app in the system's picker. */
    private void chooseAsHome() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        app.getPackageManager().addPreferredActivity(filter, IntentFilter.MATCH_CATEGORY_EMPTY, null, new ComponentName(app, NewsHubLauncher.class));
    }

    @Test
    public void theFirstHomeAfterTheWelcomeAsksToBecomeTheHomeAppAndComesBack() {
        Robolectric.buildActivity(NewsHubLauncher.class, home).setup();
        Intent proxy = shadowOf(app).getNextStartedActivity();
        assertEquals(DefaultLauncherProxy.class.getName(), proxy.getComponent().getClassName());

        DefaultLauncherProxy proxyActivity = Robolectric.buildActivity(DefaultLauncherProxy.class, proxy).setup().get();
        ShadowActivity.IntentForResult role = shadowOf(proxyActivity).getNextStartedActivityForResult();
        assertEquals(DefaultLauncherActivityHomeRole.class.getName(), role.intent.getComponent().getClassName());

        // The system's role screen comes back with the choice made.
        chooseAsHome();
        shadowOf(proxyActivity).receiveResult(role.intent, Activity.RESULT_OK, null);
        assertTrue(proxyActivity.isFinishing());
        assertEquals(app.getPackageName(), shadowOf(app).getNextStartedActivity().getPackage());
        assertTrue(Settings.getInstance(app).getBoolean("conversion_set_as_default", false));

        // Asked once: the next home start shows the home screen.
        NewsHubLauncher launcher = Robolectric.buildActivity(NewsHubLauncher.class, home).setup().get();
        assertFalse(launcher.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theHomeShowsTheAppsUnderItsFirstLoadOverlayAndTwoHomePressesOpenSearch() throws Exception {
        HubLauncher.setHasLoggedConversionEvent(app, HubLauncher.HAS_PROMPTED_SET_AS_DEFAULT);
        chooseAsHome();
        NewsHubLauncher launcher = Robolectric.buildActivity(NewsHubLauncher.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(launcher.isLoadingContainerVisible());
        List<String> labels = ViewTexts.all(launcher.getWorkspace());
        assertTrue(labels.toString(), labels.contains(app.getString(R.string.shortcut_trending)));

        // The overlay reports setup complete once loaded; the user swipes it away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TextView title = launcher.findViewById(R.id.loading_title);
        assertEquals(app.getString(R.string.setup_complete_title), title.getText().toString());

        // One Home press does not open search, two quick ones do.
        pressHome();
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        pressHome();
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(LauncherSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("home_btn", search.getStringExtra("start_from"));
    }

    @Test
    public void theToolbarNotificationsButtonsOpenTheirNewsSections() {
        HubLauncher.setHasLoggedConversionEvent(app, HubLauncher.HAS_PROMPTED_SET_AS_DEFAULT);
        Robolectric.buildActivity(NewsHubLauncher.class, home).setup();

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification toolbar = shadowOf(manager).getAllNotifications().get(0);
        FrameLayout parent = new FrameLayout(app);
        View expanded = toolbar.bigContentView.apply(app, parent);
        View trending = ViewTexts.find(expanded, app.getString(R.string.shortcut_trending));
        assertNotNull(trending);
        ((View) trending.getParent()).performClick();

        Intent clicked = shadowOf(app).getNextStartedActivity();
        assertEquals(ToolbarActivity.class.getName(), clicked.getComponent().getClassName());
        Robolectric.buildActivity(ToolbarActivity.class, clicked).setup();
        Intent section = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomContentActivity.Companion.trendingIntent(app).getAction(), section.getAction());
    }

    @Test
    public void aNewsShortcutOnTheHomeScreenOpensItsSection() {
        Intent shortcut = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(app, "com.belmerix.launcher3.service.ShortcutWeather"));
        ActivityController<ShortcutsLauncherActivity> controller = Robolectric.buildActivity(ShortcutsLauncherActivity.class, shortcut).setup();
        assertTrue(controller.get().isFinishing());
        Intent section = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomContentActivity.Companion.weatherDetailsIntent(app, null).getAction(), section.getAction());
    }

    private void pressHome() {
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFirstLoadEndsInTheShowcasesAndThenOpensTheLinkTheAppWasInstalledFrom() {
        HubLauncher.setHasLoggedConversionEvent(app, HubLauncher.HAS_PROMPTED_SET_AS_DEFAULT);
        // The install referrer keeps the link that the app was installed from.
        Settings.getInstance(app).putString("deep_link", "https://news.example/story/1");
        NewsHubLauncher launcher = Robolectric.buildActivity(NewsHubLauncher.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // The user swipes the setup-complete overlay away; a bubble shows the news, then the news page.
        View overlay = launcher.findViewById(R.id.loading_container);
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(launcher.isLoadingContainerVisible());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://news.example/story/1", link.getDataString());
    }

    @Test
    public void aSponsoredPushOpensItsArticleFromTheHomeAndOneWithoutATitleOpensNothing() {
        HubLauncher.setHasLoggedConversionEvent(app, HubLauncher.HAS_PROMPTED_SET_AS_DEFAULT);
        Intent push = new Intent(home).putExtra("channel_id", "top-stories").putExtra("target", "article")
                .putExtra("body", "Body").putExtra("image_url", "http://127.0.0.1:8080/image.png")
                .putExtra("article_url", "http://127.0.0.1:8080/article/1");
        Robolectric.buildActivity(NewsHubLauncher.class, push).setup();
        assertNull(shadowOf(app).getNextStartedActivity());

        Robolectric.buildActivity(NewsHubLauncher.class, new Intent(push).putExtra("title", "Title")).setup();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MobileWebPushActionActivity.class.getName(), opened.getComponent().getClassName());
        assertNotNull(opened.getParcelableExtra("message"));
    }
}
