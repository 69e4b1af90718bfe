/*
 * Taps an install offer through CpaOfferClickHandler, then broadcasts ACTION_PACKAGE_ADDED for the
 * offer's package. The click alone makes isInstalled true for the app id. After the broadcast, the
 * test expects the package's unique work to carry the CpaOfferInstalledWorker tag, and the package
 * to join the installed set. It also expects isInstalled to read false again.
 */
package com.belmerix.apps.cpa.receivers;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.belmerix.news.lib.HubWait;
import com.belmerix.apps.cpa.model.CpaOffer;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.launcher3.fcm.Push;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.core.CpaOfferClickHandler;
import app.core.CpasPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// An offer is tapped, then the system says its package was added: the receiver the app registers
// at start queues the install report in place of the offer's abandoned check, which records the
// install.
@RunWith(RobolectricTestRunner.class)
public class CpaOfferInstallReceiverTest {

    @Test
    public void thePackageAddedBroadcastOfATappedOfferRecordsItsInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Push.online(app);
        StartProgram.createProviders(app);
        CpaOffer offer = new CpaOffer();
        offer.setId(301);
        offer.setAppId("com.example.blocks");
        offer.setTarget("install");
        new CpaOfferClickHandler(app).handleClick(offer, 0, "market");
        assertTrue(CpasPreferences.INSTANCE.isInstalled(app, "com.example.blocks"));

        // The package: URI carries the same id as the offer's app id, so the broadcast names the
        // tapped package.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.blocks")));
        WorkManager workManager = WorkManager.getInstance(app);
        // Polls until the unique work named by the package carries the worker's class name among
        // its tags.
        assertTrue(HubWait.until(() -> queued(workManager).getTags().contains(CpaOfferInstalledWorker.class.getName())));
        assertTrue(HubWait.until(() -> CpasPreferences.INSTANCE.getCpasInstalled(app).contains("com.example.blocks")));
        // Checked only after the installed set holds the package.
        assertFalse(CpasPreferences.INSTANCE.isInstalled(app, "com.example.blocks"));
    }

    /**
     * Expects exactly one work entry under the package's name. Checked exceptions from the future
     * are rethrown unchecked so the lambdas above can call this; the size assertion's error is not
     * an Exception and passes through as is.
     */
    private static WorkInfo queued(WorkManager workManager) {
        try {
            List<WorkInfo> infos = workManager.getWorkInfosForUniqueWork("com.example.blocks").get();
            assertEquals(1, infos.size());
            return infos.get(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
