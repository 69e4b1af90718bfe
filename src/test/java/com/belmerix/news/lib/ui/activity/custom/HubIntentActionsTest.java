/*
 * Builds CustomContentActivity once for each intent from its Companion factories and checks where
 * each one leads. For actions that open another screen, each poll drains every intent started so
 * far, and the test waits until the expected component is among them. For tab actions, it waits
 * until the fragment container holds the expected fragment class. Last, a SEARCH action built from
 * the package name must expand the toolbar's search item and show the headlines fragment.
 * LinkedHashMap keeps the cases in insertion order, so they run in a fixed sequence.
 */
package com.belmerix.news.lib.ui.activity.custom;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belmerix.launcher3.R;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.news.lib.HubWait;
import com.belmerix.news.lib.activity.LiveNewsActivity;
import com.belmerix.news.lib.activity.settings.CustomContentSettingsActivity;
import com.belmerix.news.lib.activity.weather.WeatherDetailsActivity;
import com.belmerix.news.lib.ui.activity.custom.fragment.headlines.HeadlineNewsPagerFragment;
import com.belmerix.news.lib.ui.activity.custom.fragment.mynews.MyNewsFragment;
import com.belmerix.news.lib.ui.activity.custom.fragment.trends.TrendingNewsFragment;
import com.belmerix.news.lib.ui.activity.games.GamesCategoriesActivity;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Each of the hub's intent actions, as the toolbar, shortcuts and widgets send them, opens its tab or screen.
@RunWith(RobolectricTestRunner.class)
public class HubIntentActionsTest {

    @Test
    public void eachActionOpensItsTabOrScreen() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            // Each key is a hub intent, and its value is the activity class that the intent must
            // start.
            Map<Intent, Class<?>> screens = new LinkedHashMap<>();
            screens.put(CustomContentActivity.Companion.newsSettingsIntent(app), CustomContentSettingsActivity.class);
            screens.put(CustomContentActivity.Companion.weatherDetailsIntent(app, null), WeatherDetailsActivity.class);
            // The podcasts action starts a CustomContentActivity from another package, so that
            // class is named in full to tell it apart from the hub class of the same name.
            screens.put(CustomContentActivity.Companion.podcastsIntent(app), com.garvolor.casts.lib.CustomContentActivity.class);
            screens.put(CustomContentActivity.Companion.liveNewsIntent(app), LiveNewsActivity.class);
            screens.put(CustomContentActivity.Companion.playGamesIntent(app), GamesCategoriesActivity.class);
            for (Map.Entry<Intent, Class<?>> screen : screens.entrySet()) {
                // Each case builds a fresh hub. Intents from earlier cases may still be queued, so
                // the drain below only checks that the expected one is among those collected.
                Robolectric.buildActivity(CustomContentActivity.class, screen.getKey()).setup();
                List<String> started = new ArrayList<>();
                // The failure message names the action and every component started, which shows
                // where the action went instead.
                assertTrue(screen.getKey().getAction() + " started " + started, HubWait.until(() -> {
                    // getNextStartedActivity removes each intent it returns, so every poll drains
                    // the queue into started, and an intent started late is caught on a later
                    // poll.
                    for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                        started.add(String.valueOf(next.getComponent()));
                    }
                    // Compared as the string of a ComponentName for this app, in the same form as
                    // the logged components.
                    return started.contains(new ComponentName(app, screen.getValue()).toString());
                }));
            }

            Map<Intent, Class<? extends Fragment>> tabs = new LinkedHashMap<>();
            tabs.put(CustomContentActivity.Companion.trendingIntent(app), TrendingNewsFragment.class);
            tabs.put(CustomContentActivity.Companion.myNewsIntent(app), MyNewsFragment.class);
            tabs.put(CustomContentActivity.Companion.homeIntent(app, null, false), HeadlineNewsPagerFragment.class);
            for (Map.Entry<Intent, Class<? extends Fragment>> tab : tabs.entrySet()) {
                FragmentActivity hub = Robolectric.buildActivity(CustomContentActivity.class, tab.getKey()).setup().get();
                // Waits for the expected fragment. The assertion then repeats the lookup, so a
                // timeout fails with the action as the message.
                HubWait.until(() -> tab.getValue().isInstance(hub.getSupportFragmentManager().findFragmentById(R.id.fragment_container)));
                assertEquals(tab.getKey().getAction(), tab.getValue(), hub.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
            }

            // SEARCH opens the headlines with the toolbar's search expanded.
            Intent search = new Intent(app, CustomContentActivity.class).setAction(app.getPackageName() + ".intent.action.SEARCH");
            FragmentActivity hub = Robolectric.buildActivity(CustomContentActivity.class, search).setup().get();
            Toolbar toolbar = hub.findViewById(R.id.toolbar);
            // The search item may not exist until the menu is inflated, so the null check sits
            // inside the wait.
            assertTrue(HubWait.until(() -> {
                MenuItem searchItem = toolbar.getMenu().findItem(R.id.action_search);
                return searchItem != null && searchItem.isActionViewExpanded();
            }));
            assertTrue(HubWait.until(() -> hub.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HeadlineNewsPagerFragment));
        } finally {
            StubServer.stop();
        }
    }
}
