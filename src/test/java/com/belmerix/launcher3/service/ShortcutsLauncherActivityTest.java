/*
 * Starts ShortcutsLauncherActivity through the component name of its weather alias, as a
 * home-screen icon would. It must finish at once after starting an intent with the action of the
 * news weather details intent.
 */
package com.belmerix.launcher3.service;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// A news icon on the home screen is an alias of ShortcutsLauncherActivity with its section in meta-data.
@RunWith(RobolectricTestRunner.class)
public class ShortcutsLauncherActivityTest {

    @Test
    public void theWeatherIconOpensTheNewsWeatherSection() {
        Application app = RuntimeEnvironment.getApplication();
        Intent icon = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(app, "com.belmerix.launcher3.service.ShortcutWeather"));
        ShortcutsLauncherActivity activity = Robolectric.buildActivity(ShortcutsLauncherActivity.class, icon).setup().get();
        assertTrue(activity.isFinishing());
        // Only the actions are compared; the expected intent is built with a null second argument,
        // and nothing else about it is checked.
        assertEquals(CustomContentActivity.Companion.weatherDetailsIntent(app, null).getAction(), shadowOf(app).getNextStartedActivity().getAction());
    }
}
