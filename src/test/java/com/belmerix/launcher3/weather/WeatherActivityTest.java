package com.belmerix.launcher3.weather;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.launcher3.R;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.launcher3.weather.view.material.MaterialWeatherView;
import com.belmerix.news.lib.HubWait;
import com.belmerix.spoco.articles.ui.MobileWebArticleActivity;
import com.belmerix.stubserver.StubServer;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.core.CloudWeatherView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Hilt builds the activity and its view model as the app starts them; with no location permission
// the place is the one the geolocation server finds for the device's address.
@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {

    @Test
    public void theForecastShowsTheServersWeatherForThePlaceAndItsHurricaneCardOpensTheStormsMap() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
            View card = null;
            for (int i = 0; i < 100 && (card == null || card.getVisibility() != View.VISIBLE); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                card = activity.findViewById(R.id.hurricane_container);
            }

            assertEquals("New York, New York", text(activity.findViewById(R.id.currently_title)));
            // 24 °C on the server, asked for in Fahrenheit
            assertEquals("75", text(activity.findViewById(R.id.currently_temperature)));
            assertEquals("Few clouds", text(activity.findViewById(R.id.currently_conditions)));
            // the server's four days, less today, which fills the current block's high and low
            assertEquals(3, ((ViewGroup) activity.findViewById(R.id.daily_container)).getChildCount());
            assertEquals("81°", text(activity.findViewById(R.id.currently_high_temperature)));
            // few clouds by day is drawn by the engine's cloud element
            MaterialWeatherView sky = activity.findViewById(R.id.weather_view);
            sky.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
            assertTrue(sky.getWeatherElement() instanceof CloudWeatherView);

            assertEquals("Alpha", text(activity.findViewById(R.id.storm_name)));
            card.performClick();
            Intent map = shadowOf(app).getNextStartedActivity();
            HurricaneMapActivity mapActivity = Robolectric.buildActivity(HurricaneMapActivity.class, map).setup().get();
            assertEquals("Alpha", text(mapActivity.findViewById(R.id.storm_name)));
            // the map draws the storm's track from the server and centres on its current position
            shadowOf(Looper.getMainLooper()).idle();
            GoogleMap[] stormMap = new GoogleMap[1];
            ((SupportMapFragment) mapActivity.getSupportFragmentManager().findFragmentById(R.id.map_fragment)).getMapAsync(m -> stormMap[0] = m);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(3, stormMap[0].getPolylines().get(0).getPoints().size());
            assertEquals(-71.2, stormMap[0].getPolylines().get(0).getPoints().get(2).longitude, 1e-9);
            assertEquals("Current conditions", stormMap[0].getMarkers().get(0).getTitle());
            assertEquals(25.1, stormMap[0].getCameraPosition().target.latitude, 1e-9);

            // without a storm the map screen refuses to open
            assertTrue(Robolectric.buildActivity(HurricaneMapActivity.class).setup().get().isFinishing());

            // the Articles tab lists the server's weather news, and a tapped one opens its article
            ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
            View pager = activity.findViewById(R.id.view_pager);
            assertTrue(HubWait.until(() -> HubWait.withText(pager, "Storm season checklist") != null));
            HubWait.tap(pager, "Storm season checklist");
            Intent article = shadowOf(app).getNextStartedActivity();
            assertEquals(MobileWebArticleActivity.class.getName(), article.getComponent().getClassName());
        } finally {
            StubServer.stop();
        }
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
