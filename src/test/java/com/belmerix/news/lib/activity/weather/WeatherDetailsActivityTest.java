package com.belmerix.news.lib.activity.weather;

import com.belmerix.launcher3.StartProgram;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.belmerix.news.lib.R;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

// The activity and its view model are built by Hilt as the app starts them; with no location
// permission the place is the one the geolocation server finds for the device's address.
@RunWith(RobolectricTestRunner.class)
public class WeatherDetailsActivityTest {

    @Test
    public void theDetailsShowTheServersCurrentConditionsForThePlace() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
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
        } finally {
            StubServer.stop();
        }
    }
}
