/*
 * Exercises three News settings entries on one settings screen: the open-source notices open a
 * dialog, the privacy policy shows a toast when nothing can open it, and setting the theme changes
 * AppCompat's default night mode.
 */
package com.belmerix.news.lib.activity.settings;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.belmerix.launcher3.R;
import com.belmerix.launcher3.StartProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// News settings: a picked theme applies at once; the open-source notices show; the privacy policy with no app to open it only tells so.
@RunWith(RobolectricTestRunner.class)
public class CustomContentSettingsTest {

    @Test
    public void theThemeAppliesTheNoticesShowAndAPolicyWithNoBrowserIsToldOf() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartProgram.createProviders(app);
        CustomContentSettingsActivity settings = Robolectric.buildActivity(CustomContentSettingsActivity.class).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);

        fragment.findPreference("pref_open_source_software").performClick();
        // The notices are shown as a dialog, which is checked as the latest one.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // With activity checking on, Robolectric throws when no activity resolves an intent, which
        // is what leads to the toast asserted below.
        shadowOf(app).checkActivities(true);
        fragment.findPreference("pref_privacy_policy").performClick();
        assertEquals("No app found to open this", ShadowToast.getTextOfLatestToast());

        ListPreference theme = fragment.findPreference("pref_theme");
        // setValue stores the value without calling the preference's change listener, so this
        // passes only if the app reacts to the stored value.
        theme.setValue("dark");
        // The night mode is a process-wide default, read back from AppCompatDelegate.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}
