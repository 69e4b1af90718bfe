/*
 * Opens the podcasts shell with PodcastsShell.open against the StubServer sample data, moves from
 * home to discover, and walks discover's screens inside R.id.fragment_container. After clicks that
 * navigate, the main looper is idled so the posted navigation runs before the next view is looked
 * up. The other steps wait with HubWait.until for the text that marks the next screen.
 */
package com.garvolor.casts.lib;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.belmerix.news.lib.HubWait;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Home's Discover button opens discover: its sections list the server's trending shows; a pick opens the show, and Categories leads to a genre's shows.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PodcastDiscoverTest {

    @Test
    public void discoverOpensAShowAndAGenre() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Activity activity = PodcastsShell.open(RuntimeEnvironment.getApplication());
            activity.findViewById(R.id.podcast_home).performClick();
            // Robolectric's paused main looper holds the posted navigation until idled, so
            // discover_button can be found only after this.
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(R.id.discover_button).performClick();
            View screen = activity.findViewById(R.id.fragment_container);
            // "Science Hour" among discover's sections shows the trending data has loaded.
            assertTrue(HubWait.texts(screen).toString(), HubWait.until(() -> HubWait.withText(screen, "Science Hour") != null));

            // A blank query is not searched: discover stays.
            ((SearchView) activity.findViewById(R.id.q)).setQuery("   ", true);
            shadowOf(Looper.getMainLooper()).idle();
            // The Categories entry still on screen shows the blank query left discover in place.
            assertTrue(HubWait.texts(screen).toString(), HubWait.withText(screen, "Categories") != null);

            HubWait.tap(screen, "Science Hour");
            // "Follow" appears on a show's details, marking that the show opened.
            assertTrue(HubWait.texts(screen).toString(), HubWait.until(() -> HubWait.withText(screen, "Follow") != null));
            // Back returns from the show to discover once the looper runs it.
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(HubWait.texts(screen).toString(), HubWait.until(() -> HubWait.withText(screen, "Categories") != null));
            HubWait.tap(screen, "Categories");
            // "Daily News" is a genre in the category list; its shows include Morning Briefing.
            assertTrue(HubWait.texts(screen).toString(), HubWait.until(() -> HubWait.withText(screen, "Daily News") != null));
            HubWait.tap(screen, "Daily News");
            assertTrue(HubWait.texts(screen).toString(), HubWait.until(() -> HubWait.withText(screen, "Morning Briefing") != null));
        } finally {
            StubServer.stop();
        }
    }
}
