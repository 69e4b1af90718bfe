package com.belmerix.launcher3;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.belmerix.launcher3.search.LauncherSearchActivity;
import com.belmerix.launcher3.settings.Settings;
import com.belmerix.news.lib.HubWait;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The home screen as a user reaches it after the welcome flow and the default-home prompt.
@RunWith(RobolectricTestRunner.class)
public class LauncherHomeTest {

    @Test
    public void theHomeShowsTheAppsUnderItsFirstLoadOverlayOpensSearchOnTwoHomePressesAndEndsInTheInstallLink() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            LauncherHost.finishWelcome(app);
            // The welcome's set-as-default page records the prompt; the user chose this app as home.
            HubLauncher.setHasLoggedConversionEvent(app, HubLauncher.HAS_PROMPTED_SET_AS_DEFAULT);
            LauncherHost.chooseAsHome(app);
            // The install referrer keeps the link that the app was installed from.
            Settings.getInstance(app).putString("deep_link", "https://news.example/story/1");

            NewsHubLauncher launcher = Robolectric.buildActivity(NewsHubLauncher.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
            assertTrue(launcher.isLoadingContainerVisible());
            List<String> labels = HubWait.texts(launcher.getWorkspace());
            assertTrue(labels.toString(), labels.contains(app.getString(R.string.shortcut_trending)));

            // Once loaded, the overlay tells that the setup is complete.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            TextView title = launcher.findViewById(R.id.loading_title);
            assertEquals(app.getString(R.string.setup_complete_title), title.getText().toString());

            // One Home press does not open search, two quick ones do.
            pressHome(app);
            assertNull(shadowOf(app).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            pressHome(app);
            Intent search = shadowOf(app).getNextStartedActivity();
            assertEquals(LauncherSearchActivity.class.getName(), search.getComponent().getClassName());
            assertEquals("home_btn", search.getStringExtra("start_from"));

            // The user swipes the overlay away; a bubble shows the news, another the news page, then the link opens.
            launcher.findViewById(R.id.loading_container).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            assertFalse(launcher.isLoadingContainerVisible());
            ShadowDialog.getLatestDialog().dismiss();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(app).getNextStartedActivity());
            ShadowDialog.getLatestDialog().dismiss();
            shadowOf(Looper.getMainLooper()).idle();
            Intent link = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals("https://news.example/story/1", link.getDataString());
        } finally {
            StubServer.stop();
        }
    }

    private static void pressHome(Application app) {
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
