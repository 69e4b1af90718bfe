/*
 * Follows the help path through three screens, each built from the intent the previous one
 * started. The test ends by reading the chooser's wrapped mail intent. The subject carries the
 * topic's id, while the row shows the topic's title.
 */
package com.belmerix.news.lib.activity.settings;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.preference.PreferenceFragmentCompat;

import com.belmerix.launcher3.R;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.news.lib.HubWait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

// News settings > Help and support > Get support lists the topics; a topic opens a support e-mail whose subject names its id.
@RunWith(RobolectricTestRunner.class)
public class HelpAndSupportTest {

    @Test
    public void aHelpTopicOpensASupportMailNamingIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartProgram.createProviders(app);
        CustomContentSettingsActivity settings = Robolectric.buildActivity(CustomContentSettingsActivity.class).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        // Clearing first makes the next started activity the one opened by the click.
        shadowOf(app).clearNextStartedActivities();
        fragment.findPreference("pref_help_and_support").performClick();
        Activity help = Robolectric.buildActivity(HelpAndSupportWebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        help.findViewById(R.id.get_support_button).performClick();
        // Opens the topic list from the intent the support button started.
        Activity topics = Robolectric.buildActivity(HelpAndSupportTopicsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        HubWait.tap(topics.findViewById(R.id.recycler_view), "Choosing news sources");

        // The mail is offered through a chooser, not started directly.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the mail intent as its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@example.com", mail.getDataString());
        // The subject uses the id "news_sources", not the row's title "Choosing news sources".
        assertEquals("Help: news_sources", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
