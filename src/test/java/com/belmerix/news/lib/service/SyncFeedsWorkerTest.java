/*
 * Opens the news settings screen, taps "Sync frequency" and picks the third entry in its dialog,
 * then checks WorkManager's unique work "SYNC_FEEDS". It waits for that work to exist and expects
 * it ENQUEUED, tagged with SyncFeedsWorker's class name and repeating every six hours. uniqueWork
 * turns the future's checked exceptions into AssertionError so the polling lambda can call it.
 */
package com.belmerix.news.lib.service;

import android.app.Application;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.belmerix.launcher3.StartProgram;
import com.belmerix.launcher3.WorkReadyDevice;
import com.belmerix.news.lib.HubWait;
import com.belmerix.news.lib.activity.settings.CustomContentSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The news settings' sync frequency (on a screen tall enough to show it below the ad) schedules the old reader's periodic feed sync at that period.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SyncFeedsWorkerTest {

    @Test
    public void aSyncFrequencyPickedInTheNewsSettingsSchedulesTheFeedSyncAtThatPeriod() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WorkReadyDevice.prepare(app);
        StartProgram.createProviders(app);
        CustomContentSettingsActivity settings = Robolectric.buildActivity(CustomContentSettingsActivity.class).setup().get();
        View screen = settings.findViewById(android.R.id.content);
        // The entry may appear after setup, so the test waits for its text before tapping it.
        HubWait.until(() -> HubWait.withText(screen, "Sync frequency") != null);
        HubWait.tap(screen, "Sync frequency");

        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 2 is the third choice, which the test expects to mean six hours; the null view
        // is only passed on to the click listener.
        choices.getListView().performItemClick(null, 2, 2);
        // Idling runs any work the choice posted to the main thread before WorkManager is asked.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        WorkManager workManager = WorkManager.getInstance(app);
        HubWait.until(() -> !uniqueWork(workManager).isEmpty());
        WorkInfo sync = uniqueWork(workManager).get(0);
        assertEquals(WorkInfo.State.ENQUEUED, sync.getState());
        // The tag set is the failure message, so a missing tag shows which tags were there.
        assertTrue(sync.getTags().toString(), sync.getTags().contains(SyncFeedsWorker.class.getName()));
        // Six hours is 21,600,000 ms, the period expected for the third choice.
        assertEquals(TimeUnit.HOURS.toMillis(6), sync.getPeriodicityInfo().getRepeatIntervalMillis());
    }

    private static List<WorkInfo> uniqueWork(WorkManager workManager) {
        try {
            // get() blocks until WorkManager answers; an empty list means the work is not
            // scheduled yet.
            return workManager.getWorkInfosForUniqueWork("SYNC_FEEDS").get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
