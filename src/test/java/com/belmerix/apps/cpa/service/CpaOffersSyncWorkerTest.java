/*
 * Starts with offers disabled, then delivers a remote-config push that enables them. An unlock
 * follows, and the test waits for a sync time before querying the offers database by name. The
 * com.example.flash package is marked installed beforehand, so Flash Light must be absent, while
 * Block Puzzle must be present.
 */
package com.belmerix.apps.cpa.service;

import android.app.Application;
import android.content.Intent;

import com.belmerix.apps.cpa.config.CpaOffersServerValues;
import com.belmerix.apps.cpa.data.CpaOfferDatabase;
import com.belmerix.apps.cpa.model.CpaOffer;
import com.belmerix.launcher3.NewsHubLauncher;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.launcher3.fcm.Push;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.Executors;

import app.core.CacheDao;
import app.core.CpasPreferences;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// The server's values switch the app offers on; then an unlock (the launcher's receiver) syncs
// the server's offers into the offers database, less those the user installed before.
@RunWith(RobolectricTestRunner.class)
public class CpaOffersSyncWorkerTest {

    @Test
    public void onceTheServerEnablesOffersAnUnlockStoresTheOffersNotInstalledBefore() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            Push.online(app);
            StartProgram.createProviders(app);
            Robolectric.buildActivity(NewsHubLauncher.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
            // Recorded before any sync runs; the final assertion depends on it.
            CpasPreferences.INSTANCE.setCpasInstalled(app, Collections.singleton("com.example.flash"));

            assertFalse(CpaOffersServerValues.Companion.isEnabled(app));
            // The push goes to the app's own remote-config topic, built from its package name, and
            // waitFor then polls until the server values read enabled.
            Push.receive(app, "/topics/remote_config_" + app.getPackageName());
            assertTrue(Push.waitFor(() -> CpaOffersServerValues.Companion.isEnabled(app)));

            app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
            // The sync starts ten seconds after the unlock.
            for (int i = 0; i < 3 && CpasPreferences.INSTANCE.getLastCpasSync(app) == 0; i++) {
                // Up to three waitFor calls, in case one returns before the delayed sync; the loop
                // stops as soon as a nonzero sync time is stored.
                Push.waitFor(() -> CpasPreferences.INSTANCE.getLastCpasSync(app) > 0);
            }
            CacheDao<CpaOffer> offers = CpaOfferDatabase.Companion.getInstance(app, null).getCpaOfferDao();
            // Room answers off the main thread only; offers are found by name.
            assertFalse(Executors.newSingleThreadExecutor().submit(() -> offers.findByKey("Block Puzzle").isEmpty()).get());
            assertTrue(Executors.newSingleThreadExecutor().submit(() -> offers.findByKey("Flash Light").isEmpty()).get());
        } finally {
            StubServer.stop();
        }
    }
}
