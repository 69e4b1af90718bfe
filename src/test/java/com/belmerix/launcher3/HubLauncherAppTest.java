/*
 * Checks app startup in order. The application must be HubLauncherApp, with a locale-change
 * receiver registered and a Hilt entry point that yields a news topic DAO. Creating the providers
 * must then initialise WorkManager. A first launch of the home activity must start
 * WelcomeActivity.
 */
package com.belmerix.launcher3;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkManager;

import com.belmerix.launcher3.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import app.core.AppEntryPoint;
import dagger.hilt.android.EntryPointAccessors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HubLauncherAppTest {

    @Test
    public void theAppBootsAndTheLauncherOpensTheWelcomeScreenOnTheFirstRun() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof HubLauncherApp);
        boolean localeReceiver = false;
        // Any one registered receiver whose filter has ACTION_LOCALE_CHANGED is enough; the
        // or-assignment keeps true once one is found.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            localeReceiver |= wrapper.getIntentFilter().hasAction(Intent.ACTION_LOCALE_CHANGED);
        }
        assertTrue(localeReceiver);
        assertNotNull(EntryPointAccessors.fromApplication(app, AppEntryPoint.class).getNewsTopicDao());

        // Android creates the manifest's providers, and so the app's initializers, at process start.
        StartProgram.createProviders(app);
        assertTrue(WorkManager.isInitialized());

        Robolectric.buildActivity(NewsHubLauncher.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        // Idling the main looper runs work the launcher posted, so the welcome start is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
