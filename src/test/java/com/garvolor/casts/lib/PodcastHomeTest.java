/*
 * Follows Morning Briefing from its details, switches to the home tab and waits for the show in
 * R.id.home_podcasts_recycler. It then taps the show and waits for the details screen in
 * R.id.fragment_container. The follow comes first so that home has a show to list.
 */
package com.garvolor.casts.lib;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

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

// Home lists the service's children of its root ("__HOME__", the followed shows), and a pick opens the show's details.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PodcastHomeTest {

    @Test
    public void homeListsTheFollowedShowsAndOpensOne() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Activity activity = PodcastsShell.open(RuntimeEnvironment.getApplication());
            View show = PodcastsShell.openShow(activity, "Morning Briefing");
            assertTrue(HubWait.texts(show).toString(), HubWait.until(() -> HubWait.withText(show, "Follow") != null));
            assertTrue(HubWait.click(show, "Follow"));

            activity.findViewById(R.id.podcast_home).performClick();
            // Runs the posted tab switch so the home list exists before it is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            View home = activity.findViewById(R.id.home_podcasts_recycler);
            assertTrue(HubWait.texts(home).toString(), HubWait.until(() -> HubWait.withText(home, "Morning Briefing") != null));
            HubWait.tap(home, "Morning Briefing");
            View details = activity.findViewById(R.id.fragment_container);
            // "Following" rather than Follow shows that the details read the stored follow.
            assertTrue(HubWait.texts(details).toString(), HubWait.until(() -> HubWait.withText(details, "Following") != null));
        } finally {
            StubServer.stop();
        }
    }
}
