/*
 * Follows a feed through My News' sources tab against the stub server: search, add, open and list
 * again. openSources builds CustomContentActivity's My News screen and swaps MyNewsSourcesFragment
 * into its container. The FAB's search intent is replayed into a real FeedSearchActivity, whose
 * result goes back to the hub through receiveResult. startedFeed then drains the hub's started
 * intents to find the feed screen it opens. A second openSources checks that the feed is read back
 * with its URL.
 */
package com.belmerix.news.lib.fragment;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.belmerix.launcher3.R;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.news.lib.HubWait;
import com.belmerix.news.lib.activity.FeedSearchActivity;
import com.belmerix.news.lib.activity.SingleRssFeedActivity;
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

// My News' sources tab (the old reader's) in the hub: a feed picked in the search is added, opens
// with the served feed's items, and is listed again by the next sources tab.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MyNewsSourcesFragmentTest {

    @Test
    public void aFeedPickedInTheSearchIsAddedShowsItsItemsAndStaysListed() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            FragmentActivity hub = openSources(app);
            View sources = hub.findViewById(R.id.fragment_container);
            // The first five suggested feeds are the user's feeds on a first run.
            HubWait.until(() -> HubWait.withText(sources, "World") != null);
            // Texts starting with "http" are feed URLs, so dropping them leaves the names in
            // screen order.
            assertEquals(List.of("Business", "Science", "Technology", "Top Stories", "World"),
                    HubWait.texts(sources).stream().filter(t -> !t.startsWith("http")).toList());

            sources.findViewById(R.id.fab).performClick();
            // The search is started for a result, so its intent is in both queues; taking it from
            // the plain queue as well leaves startedFeed to see only later intents.
            Intent searchIntent = shadowOf(hub).getNextStartedActivityForResult().intent;
            assertEquals(searchIntent, shadowOf(hub).getNextStartedActivity());
            FragmentActivity search = Robolectric.buildActivity(FeedSearchActivity.class, searchIntent).setup().get();
            View suggested = search.findViewById(R.id.recycler_view);
            HubWait.until(() -> HubWait.withText(suggested, "Politics") != null);
            // "World" is among the first five feeds, so an added feed must not be suggested again.
            assertNull("an added feed is not suggested again", HubWait.withText(suggested, "World"));
            HubWait.tap(suggested, "Politics");
            // The result code and intent that the search set on the tap go to the hub as the
            // system would deliver them.
            shadowOf(hub).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

            // The added feed opens with the items the server's politics feed holds, newest first.
            Intent open = startedFeed(hub);
            FragmentActivity feed = Robolectric.buildActivity(SingleRssFeedActivity.class, open).setup().get();
            View items = feed.findViewById(R.id.recycler_view);
            HubWait.until(() -> HubWait.withText(items, "Voters head to the polls in state primaries") != null);
            List<String> titles = List.of("Senate passes budget after long debate", "Governor signs new clean water law",
                    "Voters head to the polls in state primaries");
            // Filtering keeps only these three titles in screen order, so the order is checked
            // whatever other texts the screen shows.
            assertEquals(titles, HubWait.texts(items).stream().filter(titles::contains).toList());

            // The next sources tab reads it back from the feed database.
            View again = openSources(app).findViewById(R.id.fragment_container);
            HubWait.until(() -> HubWait.withText(again, "Politics") != null);
            // The text right after a feed's name is its URL, which points at the local stub
            // server's politics feed.
            assertEquals("http://127.0.0.1:8080/v1/news/top?res=xml&topic=politics",
                    HubWait.texts(again).get(HubWait.texts(again).indexOf("Politics") + 1));
        } finally {
            StubServer.stop();
        }
    }

    /** The screen of a feed that the hub starts (the hub may start others, without a component, before it). */
    private static Intent startedFeed(FragmentActivity hub) throws InterruptedException {
        // A one-element array lets the lambda, which may capture only effectively final locals,
        // hand out the intent it finds.
        Intent[] open = new Intent[1];
        HubWait.until(() -> {
            // Each poll drains started intents, dropping those with no component or another class,
            // and stops at the feed's intent so later ones stay queued.
            for (Intent next = shadowOf(hub).getNextStartedActivity(); next != null && open[0] == null; next = shadowOf(hub).getNextStartedActivity()) {
                if (next.getComponent() != null && SingleRssFeedActivity.class.getName().equals(next.getComponent().getClassName())) {
                    open[0] = next;
                }
            }
            return open[0] != null;
        });
        // If the wait ends without a match, null is returned.
        return open[0];
    }

    private static FragmentActivity openSources(Application app) {
        FragmentActivity hub = Robolectric.buildActivity(CustomContentActivity.class, CustomContentActivity.Companion.myNewsIntent(app)).setup().get();
        // commitNow runs the replacement at once, so the fragment's views are in the container
        // when the hub is returned.
        hub.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, MyNewsSourcesFragment.Companion.create()).commitNow();
        return hub;
    }
}
