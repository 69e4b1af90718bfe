package com.belmerix.news.lib.worker;

import android.app.Application;

import com.belmerix.launcher3.StartProgram;
import com.belmerix.launcher3.WorkReadyDevice;
import com.belmerix.launcher3.settings.Settings;
import com.belmerix.launcher3.weather.WeatherService;
import com.belmerix.news.lib.HubWait;
import com.belmerix.stubserver.StubServer;
import com.belmerix.weather.api.model.CurrentWeather;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// Enqueued as the worker's own enqueue does (nothing in the build calls it; README), the app's
// WorkManager runs it: the current conditions at the place, in the units the settings name, are
// stored where the weather screens read them.
@RunWith(RobolectricTestRunner.class)
public class CurrentConditionsWorkerTest {

    @Test
    public void theWorkerStoresTheServersConditionsInTheChosenUnits() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            WorkReadyDevice.prepare(app);
            StartProgram.createProviders(app);
            Settings.getInstance(app).putString("pref_weatherUnits", "metric");

            CurrentConditionsWorker.Companion.enqueue(app);
            assertTrue(HubWait.until(() -> WeatherService.Companion.getPersistedCurrentWeather(app) != null));
            CurrentWeather weather = WeatherService.Companion.getPersistedCurrentWeather(app);
            assertEquals("New York", weather.getCityName());
            // the server keeps 24 °C; metric asks for it as it is
            assertEquals(24.0, weather.getMainData().getTemp(), 0.5);
        } finally {
            StubServer.stop();
        }
    }
}
