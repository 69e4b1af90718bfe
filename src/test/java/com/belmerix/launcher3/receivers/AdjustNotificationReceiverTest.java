/*
 * Checks that only the ADJUST_NOTIFY action sets launcher.adjust_conversion in the app's Settings.
 * Another action with the same prefix leaves it false, whether it is broadcast to the package or
 * passed straight to a new receiver's onReceive.
 */
package com.belmerix.launcher3.receivers;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belmerix.launcher3.settings.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdjustNotificationReceiverTest {

    @Test
    public void onlyTheNotifyBroadcastRecordsTheConversion() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.home.news.breaking.action.OTHER").setPackage(app.getPackageName()));
        new AdjustNotificationReceiver().onReceive(app, new Intent("com.home.news.breaking.action.OTHER"));
        // Idling the main looper delivers the queued broadcast before the flag is read; the
        // fallback of false makes an absent key count as not recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Settings.getInstance(app).getBoolean("launcher.adjust_conversion", false));

        app.sendBroadcast(new Intent("com.home.news.breaking.action.ADJUST_NOTIFY").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Settings.getInstance(app).getBoolean("launcher.adjust_conversion", false));
    }
}
