/*
 * Runs the first home start after the welcome against the stub server and follows the chain of
 * started activities. The launcher starts a proxy, the proxy starts the home-role screen for a
 * result, and a RESULT_OK result finishes the proxy, stores the choice in settings and starts the
 * app again. A second home start then checks that the prompt is not shown again. The started
 * helper empties the application's started-activity queue, so each call sees only the intents
 * started since the last one.
 */
package com.belmerix.launcher3.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.belmerix.launcher3.HubLauncher;
import com.belmerix.launcher3.LauncherHost;
import com.belmerix.launcher3.NewsHubLauncher;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.launcher3.settings.Settings;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Becoming the default home: the first home start after the welcome asks, through the system's role screen.
@RunWith(RobolectricTestRunner.class)
public class DefaultLauncherPromptTest {

    @Test
    public void theFirstHomeAfterTheWelcomeAsksToBecomeTheHomeAppOnceAndComesBack() throws Exception {
        // The server is stopped in the finally block, so a failing assertion still frees port 8080
        // for the next test.
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            LauncherHost.finishWelcome(app);
            Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);

            Robolectric.buildActivity(NewsHubLauncher.class, home).setup();
            Intent proxyIntent = null;
            // The whole queue is read. If more than one proxy intent was started, the last one
            // read is kept.
            for (Intent started : started(app)) {
                if (DefaultLauncherProxy.class.getName().equals(started.getComponent().getClassName())) {
                    proxyIntent = started;
                }
            }

            // The proxy is built from the intent the launcher started, so it gets whatever extras
            // the launcher put on it.
            DefaultLauncherProxy proxy = Robolectric.buildActivity(DefaultLauncherProxy.class, proxyIntent).setup().get();
            ShadowActivity.IntentForResult role = shadowOf(proxy).getNextStartedActivityForResult();
            assertEquals(DefaultLauncherActivityHomeRole.class.getName(), role.intent.getComponent().getClassName());

            // The system's role screen comes back with the choice made.
            LauncherHost.chooseAsHome(app);
            // The home choice is recorded before the result is delivered, so the proxy already
            // sees the app holding the home role when RESULT_OK arrives.
            shadowOf(proxy).receiveResult(role.intent, Activity.RESULT_OK, null);
            assertTrue(proxy.isFinishing());
            assertTrue(Settings.getInstance(app).getBoolean("conversion_set_as_default", false));
            // Back to the launcher; the newest start comes first.
            assertEquals(app.getPackageName(), started(app).get(0).getPackage());

            // Asked once: the next home start shows the home screen.
            NewsHubLauncher launcher = Robolectric.buildActivity(NewsHubLauncher.class, home).setup().get();
            assertFalse(launcher.isFinishing());
            // The started call above emptied the queue, so null here means the second launcher
            // start queued nothing.
            assertEquals(null, shadowOf(app).getNextStartedActivity());
            assertTrue(HubLauncher.hasLoggedConversionEvent(app, HubLauncher.HAS_PROMPTED_SET_AS_DEFAULT));
        } finally {
            StubServer.stop();
        }
    }

    /**
     * Collects every intent still waiting in the queue and removes it, in the order
     * getNextStartedActivity hands them out.
     */
    private static List<Intent> started(Application app) {
        List<Intent> started = new ArrayList<>();
        // The loop stops at the first null, which leaves the queue empty for later checks.
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            started.add(next);
        }
        return started;
    }
}
