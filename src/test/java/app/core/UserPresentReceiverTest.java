/*
 * Checks that an unlock stores the current weather only once the show-current-conditions setting
 * is on. The test starts StubServer with its sample data, prepares WorkManager and the providers,
 * and opens the launcher as home so that its receiver exists. It then sends ACTION_USER_PRESENT
 * twice, before and after turning the setting on, and polls storage with settle after each send.
 */
package app.core;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belmerix.launcher3.NewsHubLauncher;
import com.belmerix.launcher3.WorkReadyDevice;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.launcher3.settings.Settings;
import com.belmerix.launcher3.weather.WeatherService;
import com.belmerix.stubserver.StubServer;
import com.belmerix.weather.api.model.CurrentWeather;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

// The launcher registers the receiver; an unlock runs WeatherService through the app's WorkManager
// (Hilt's worker factory), which stores the current conditions that the launcher's search bar reads.
@RunWith(RobolectricTestRunner.class)
public class UserPresentReceiverTest {

    @Test
    public void anUnlockStoresTheServersCurrentConditionsOnlyWhenTheyAreShown() throws Exception {
        // Port 8080 is held for the whole test; the finally block stops the server even when an
        // assertion fails.
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            WorkReadyDevice.prepare(app);
            StartProgram.createProviders(app);
            Robolectric.buildActivity(NewsHubLauncher.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();

            app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
            // With a null app, weather stays null, so settle runs all 60 rounds: about 3 seconds
            // of 50 ms sleeps and looper idles, giving the first unlock's work time to store
            // anything before the null check.
            settle(null);
            assertNull(WeatherService.Companion.getPersistedCurrentWeather(app));

            Settings.getInstance(app).putBoolean("pref_showCurrentConditions", true);
            app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
            CurrentWeather weather = settle(app);
            assertEquals("few clouds", weather.getWeatherList().get(0).getMoreInfo());
        } finally {
            StubServer.stop();
        }
    }

    /**
     * Polls up to 60 times, 50 ms apart, idling the main looper each time. It stops early once
     * stored weather is found and returns null if none appears.
     */
    private static CurrentWeather settle(Application app) throws InterruptedException {
        CurrentWeather weather = null;
        for (int i = 0; i < 60 && weather == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            weather = app == null ? null : WeatherService.Companion.getPersistedCurrentWeather(app);
        }
        return weather;
    }
}
