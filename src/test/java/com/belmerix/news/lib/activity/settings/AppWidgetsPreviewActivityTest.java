/*
 * Pins the news clock widget from the widget previews, reached through News settings. The shadow
 * widget manager is told that pin requests are supported. The preview is clicked by its tag, and
 * the main looper is idled. The test then checks the bound id count and the last broadcast sent.
 */
package com.belmerix.news.lib.activity.settings;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.preference.PreferenceFragmentCompat;

import com.belmerix.launcher3.R;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.news.lib.receiver.AppWidgetPinnedReceiver;
import com.belmerix.news.lib.ui.appwidget.newsclock.NewsClockWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

// News settings > Add widgets; the home screen here accepts pin requests, binds the widget and sends the screen's callback.
@RunWith(RobolectricTestRunner.class)
public class AppWidgetsPreviewActivityTest {

    @Test
    public void addingTheNewsClockPinsItOnTheHomeScreenAndTellsThePinnedReceiver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartProgram.createProviders(app);
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // Without this the shadow manager reports pinning as unsupported.
        shadowOf(manager).setRequestPinAppWidgetSupported(true);
        ComponentName newsClock = new ComponentName(app, NewsClockWidgetProvider.class);

        // News settings > Add widgets opens the widget previews.
        CustomContentSettingsActivity settings = Robolectric.buildActivity(CustomContentSettingsActivity.class).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        // Clearing first makes the next started activity the one opened by the click.
        shadowOf(app).clearNextStartedActivities();
        fragment.findPreference("pref_appwidgets").performClick();
        AppWidgetsPreviewActivity activity = Robolectric.buildActivity(AppWidgetsPreviewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Each preview view is tagged with its provider's class name.
        activity.getWindow().getDecorView().findViewWithTag(NewsClockWidgetProvider.class.getName()).performClick();
        // Runs the pin request and the callback broadcast posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one instance of the news clock is bound after the click.
        assertEquals(1, manager.getAppWidgetIds(newsClock).length);
        // The last broadcast sent is taken as the pin callback.
        Intent pinned = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(AppWidgetPinnedReceiver.class.getName(), pinned.getComponent().getClassName());
        // The callback carries the pinned provider as a flattened component string.
        assertEquals(newsClock.flattenToString(), pinned.getStringExtra("component_name"));
    }
}
