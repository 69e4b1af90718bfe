package com.belmerix.launcher3.settings;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belmerix.launcher3.R;
import com.belmerix.launcher3.HubLauncher;
import com.belmerix.launcher3.LauncherHost;
import com.belmerix.launcher3.NewsHubLauncher;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.launcher3.WorkReadyDevice;
import com.belmerix.launcher3.search.SearchBarSettingsActivity;
import com.belmerix.news.lib.HubWait;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The launcher's settings (opened from More) lead to the search-bar settings; the home screen's
// search bar reads them, and the weather it shows comes from the server by WeatherService.
@RunWith(RobolectricTestRunner.class)
public class SearchSettingsFragmentTest {

    @Test
    public void weatherSwitchedOnInTheSearchSettingsShowsTheServersConditionsOnTheHomeSearchBar() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            WorkReadyDevice.prepare(app);
            StartProgram.createProviders(app);
            LauncherHost.finishWelcome(app);
            HubLauncher.setHasLoggedConversionEvent(app, HubLauncher.HAS_PROMPTED_SET_AS_DEFAULT);
            LauncherHost.chooseAsHome(app);
            NewsHubLauncher launcher = Robolectric.buildActivity(NewsHubLauncher.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
            TextView bar = launcher.findViewById(R.id.search_view_label);
            assertEquals("Search", bar.getText().toString());

            HubSettingsMainActivity settings = Robolectric.buildActivity(HubSettingsMainActivity.class).setup().get();
            View screen = settings.getWindow().getDecorView();
            HubWait.tap(screen, "Search bar");
            // Weather needs the location: refused, the switch stays off.
            HubWait.tap(screen, "Show current weather");
            deny(settings);
            assertFalse(Settings.getInstance(app).getBoolean("pref_showCurrentConditions", true));
            // The user allows the location in the system's settings and turns the weather on again.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            HubWait.tap(screen, "Show current weather");
            assertTrue(Settings.getInstance(app).getBoolean("pref_showCurrentConditions", false));

            // The next unlock fetches the conditions; 24 °C on the server, asked for in Fahrenheit.
            app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
            assertTrue(HubWait.until(() -> !"Search".contentEquals(bar.getText())));
            assertEquals("75℉ few clouds", bar.getText().toString());

            // The search bar's style screen opens from there, its own bar alike.
            HubWait.tap(screen, "Search bar style");
            Intent style = shadowOf(settings).getNextStartedActivity();
            SearchBarSettingsActivity styleScreen = Robolectric.buildActivity(SearchBarSettingsActivity.class, style).setup().get();
            assertEquals("75℉ few clouds", ((TextView) styleScreen.findViewById(R.id.search_view_label)).getText().toString());
        } finally {
            StubServer.stop();
        }
    }

    /** Denies the screen's location request as the system's dialog would. */
    private static void deny(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
