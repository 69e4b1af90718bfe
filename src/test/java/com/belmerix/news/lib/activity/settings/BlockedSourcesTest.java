/*
 * Walks a block-and-unblock round trip across three screens while the hub stays alive, so its
 * pager is expected to update without being rebuilt. The article and blocked-sources screens are
 * built from the intents the app records as started. The pager's texts are polled after each
 * change.
 */
package com.belmerix.news.lib.activity.settings;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.belmerix.launcher3.R;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.news.lib.HubWait;
import com.belmerix.news.lib.ui.activity.article.NewsArticleActivity;
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// A source blocked from an article's sheet leaves the headlines; unblocked in the news settings, it comes back.
@RunWith(RobolectricTestRunner.class)
public class BlockedSourcesTest {

    /**
     * A headline title from the sample data, not the source's name, which shows as "City Paper".
     */
    private static final String CITY_PAPER = "City council approves new bike lanes";

    @Test
    public void aBlockedSourceLeavesTheFeedAndComesBackWhenUnblocked() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            FragmentActivity hub = Robolectric.buildActivity(CustomContentActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
            View pager = hub.findViewById(R.id.pager);
            // until returns whether the headline appeared, so a timeout fails here.
            assertTrue(HubWait.until(() -> HubWait.texts(pager).contains(CITY_PAPER)));

            // The headline opens the article; its sheet's block button blocks the article's source.
            HubWait.tap(pager, CITY_PAPER);
            FragmentActivity article = Robolectric.buildActivity(NewsArticleActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            shadowOf(article).clickMenuItem(R.id.item_more);
            // The sheet opens as a dialog fragment, so the test waits for its tag before reaching
            // its view.
            HubWait.until(() -> article.getSupportFragmentManager().findFragmentByTag("news_article_menu") != null);
            ((DialogFragment) article.getSupportFragmentManager().findFragmentByTag("news_article_menu")).requireView().findViewById(R.id.i).performClick();
            // Requiring another headline to remain shows that the list was refreshed, not just
            // emptied.
            assertTrue(HubWait.texts(pager).toString(), HubWait.until(() -> !HubWait.texts(pager).contains(CITY_PAPER)
                    && HubWait.texts(pager).contains("Bridge repairs finish ahead of schedule")));

            // Settings > blocked sources lists it; its remove button unblocks it.
            FragmentActivity settings = Robolectric.buildActivity(CustomContentSettingsActivity.class).setup().get();
            PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
            Preference blocked = fragment.findPreference("pref_manage_blocked_sources");
            // androidx Preference ignores performClick while disabled, so the test waits for it to
            // become enabled.
            assertTrue(HubWait.until(blocked::isEnabled));
            // Clearing makes the intent read next the one opened by this click.
            shadowOf(app).clearNextStartedActivities();
            blocked.performClick();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(BlockedSourcesActivity.class.getName(), started.getComponent().getClassName());
            Activity blockedSources = Robolectric.buildActivity(BlockedSourcesActivity.class, started).setup().get();
            View list = blockedSources.findViewById(R.id.recycler_view);
            assertTrue(HubWait.until(() -> HubWait.texts(list).contains("City Paper")));
            ((View) list.findViewById(R.id.delete)).performClick();

            // The original hub's pager regains the headline after the unblock, with no rebuild.
            assertTrue(HubWait.texts(pager).toString(), HubWait.until(() -> HubWait.texts(pager).contains(CITY_PAPER)));
        } finally {
            StubServer.stop();
        }
    }
}
