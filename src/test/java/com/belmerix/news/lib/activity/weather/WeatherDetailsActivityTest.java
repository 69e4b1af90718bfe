package com.belmerix.news.lib.activity.weather;

import com.belmerix.launcher3.StartProgram;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.belmerix.news.lib.R;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The activity and its view model are built by Hilt as the app starts them; with no location
// permission the place is the one the geolocation server finds for the device's address. The
// screen is tall enough for every card.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class WeatherDetailsActivityTest {

    @Test
    public void theDetailsShowTheServersCurrentConditionsForThePlace() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            // the device's clock reads the date of the run, as the server's days do
            SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
            StartProgram.createProviders(app);
            WeatherDetailsActivity activity = Robolectric.buildActivity(WeatherDetailsActivity.class).setup().get();
            for (int i = 0; i < 100 && activity.findViewById(R.id.condition) == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals("New York, New York", activity.getSupportActionBar().getTitle().toString());
            // 24 °C on the server, asked for in the default US units
            assertEquals("75°", ((TextView) activity.findViewById(R.id.temp)).getText().toString());
            assertEquals("few clouds", ((TextView) activity.findViewById(R.id.condition)).getText().toString());
            // "Next days" starts with tomorrow: today is the current conditions
            String tomorrow = new SimpleDateFormat("EEE\nMM/dd", Locale.getDefault()).format(new Date(System.currentTimeMillis() + 86_400_000L));
            assertEquals(tomorrow, ((TextView) activity.findViewById(R.id.date)).getText().toString());
            // sunrise and sunset at the place, computed by suncalc
            String sunrise = ((TextView) activity.findViewById(R.id.sunrise)).getText().toString();
            assertTrue(sunrise, sunrise.matches("Sunrise \\d{1,2}:\\d{2}.*"));
            // and the moon's phase and lit part tonight, from suncalc through MoonPhaseResolver
            String moon = ((TextView) activity.findViewById(R.id.moon_phase)).getText().toString();
            assertTrue(moon, moon.matches("(New Moon|Waxing Crescent|First Quarter|Waxing Gibbous|Full Moon|Waning Gibbous|Last Quarter|Waning Crescent), \\d{1,3}% illuminated"));
        } finally {
            StubServer.stop();
        }
    }
}
