/*
 * Drives the settings activity's key handling directly to show that exactly seven volume-down
 * presses add an entry to the About category, and that the entry starts the developer options
 * screen.
 */
package com.belmerix.news.lib.activity.settings;

import android.view.KeyEvent;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import com.belmerix.launcher3.R;
import com.belmerix.launcher3.StartProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

// News settings: seven volume-down presses unlock the Developer Options entry, which opens its screen.
@RunWith(RobolectricTestRunner.class)
public class DeveloperOptionsTest {

    @Test
    public void sevenVolumeDownPressesAddDeveloperOptions() throws Exception {
        StartProgram.createProviders(RuntimeEnvironment.getApplication());
        CustomContentSettingsActivity activity = Robolectric.buildActivity(CustomContentSettingsActivity.class).setup().get();
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        PreferenceCategory about = settings.findPreference(activity.getString(R.string.cat_about));
        // The count before any press is the baseline for both checks below.
        int before = about.getPreferenceCount();

        // Six presses are one short, so the count must be unchanged.
        for (int i = 0; i < 6; i++) {
            activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        }
        assertEquals(before, about.getPreferenceCount());
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        // The added entry is appended last in the About category.
        Preference developer = about.getPreference(about.getPreferenceCount() - 1);
        assertEquals("Developer Options", developer.getTitle().toString());

        developer.performClick();
        // The screen is started from the settings activity, so its own shadow records the intent.
        assertEquals(DeveloperOptionsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
