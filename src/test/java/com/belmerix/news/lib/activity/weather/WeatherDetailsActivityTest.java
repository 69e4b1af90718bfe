package com.belmerix.news.lib.activity.weather;

import com.belmerix.launcher3.StartProgram;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.belmerix.news.lib.HubWait;
import com.belmerix.news.lib.R;
import com.belmerix.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.stream.Stream;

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

    @Test
    public void theDailyAndHourlyDetailsShowPointsWithoutAWeatherCondition() throws Exception {
        // the sample data with no condition in any day's or hour's weather list
        Path sample = Path.of(StubServer.SAMPLE_DATA), data = Files.createTempDirectory("data");
        try (Stream<Path> files = Files.walk(sample)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Files.copy(f, data.resolve(sample.relativize(f).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        JsonArray places = JsonParser.parseString(Files.readString(data.resolve("weather/places.json"))).getAsJsonArray();
        for (String list : new String[] {"daily", "hourly"}) {
            for (JsonElement point : places.get(0).getAsJsonObject().getAsJsonArray(list)) {
                point.getAsJsonObject().add("weather", new JsonArray());
            }
        }
        Files.writeString(data.resolve("weather/places.json"), places.toString());
        StubServer.start(8080, data.toFile());
        try {
            Application app = RuntimeEnvironment.getApplication();
            SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
            StartProgram.createProviders(app);
            WeatherDetailsActivity activity = Robolectric.buildActivity(WeatherDetailsActivity.class).setup().get();
            View root = activity.getWindow().getDecorView();
            assertTrue(HubWait.until(() -> HubWait.withText(root, app.getString(R.string.weather_details_daily)) != null));
            ((View) HubWait.withText(root, app.getString(R.string.weather_details_daily)).getParent()).findViewById(R.id.more).performClick();
            String tomorrow = new SimpleDateFormat("EEE\nMM/dd", Locale.getDefault()).format(new Date(System.currentTimeMillis() + 86_400_000L));
            assertTrue(HubWait.until(() -> HubWait.withText(root, tomorrow.toUpperCase(Locale.getDefault())) != null));
            activity.onBackPressed();
            assertTrue(HubWait.until(() -> HubWait.withText(root, app.getString(R.string.weather_details_hourly)) != null));
            ((View) HubWait.withText(root, app.getString(R.string.weather_details_hourly)).getParent()).findViewById(R.id.more).performClick();
            // the hourly list's day header, "Sunday, Jun 02"
            assertTrue(HubWait.until(() -> HubWait.texts(root).stream().anyMatch(t -> t.matches("\\w+day, \\w+ \\d+"))));
        } finally {
            StubServer.stop();
        }
    }
}
