/*
 * Opens a show, taps an episode and presses a button on the dialog the tap opens, then follows
 * PodcastServiceConnection's playback state. It checks for playing with the title in the mini
 * player, then paused with a position past one second, then the next episode's title after the
 * mini player's next button. The connection comes from ViewModelFactories, the same one the app's
 * screens are given.
 */
package com.garvolor.casts.lib;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import com.belmerix.news.lib.HubWait;
import com.belmerix.stubserver.StubServer;
import com.garvolor.casts.mediaplayer.common.PodcastServiceConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.core.ViewModelFactories;

import static org.junit.Assert.assertTrue;

// Play on an episode's sheet starts PodcastService's player on the episode's audio from the stand-in server; its position advances, and the mini player's Next moves to the episode up next.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PodcastPlaybackTest {

    @Test
    public void anEpisodePlaysAndNextMovesUpNext() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            Activity activity = PodcastsShell.open(app);
            View show = PodcastsShell.openShow(activity, "Morning Briefing");
            assertTrue(HubWait.texts(show).toString(), HubWait.until(() -> HubWait.withText(show, "Morning Briefing, part 2") != null));
            HubWait.tap(show, "Morning Briefing, part 2");
            // The dialog is the latest one Robolectric recorded, the one opened by the episode
            // tap.
            ShadowDialog.getLatestDialog().findViewById(R.id.P).performClick();

            PodcastServiceConnection service = ViewModelFactories.INSTANCE.getPodcastServiceConnection(app);
            // The mini player is taken as the parent of its play/pause button, so its texts are
            // searched without a layout id.
            View miniPlayer = (View) activity.findViewById(R.id.play_pause).getParent();
            assertTrue(String.valueOf(service.getPlaybackState().getValue()), HubWait.until(() ->
                    service.getPlaybackState().getValue().getState() == PlaybackStateCompat.STATE_PLAYING
                            && HubWait.withText(miniPlayer, "Morning Briefing, part 2") != null));
            // The player screen shows the position projected from the last reported one; once it says two seconds have played, Pause reports the player's own.
            assertTrue(HubWait.until(() -> SystemClock.elapsedRealtime() - service.getPlaybackState().getValue().getLastPositionUpdateTime() > 2000));
            // The same play_pause button now pauses.
            activity.findViewById(R.id.play_pause).performClick();
            // With more than 2000 ms since the last update, a player that really advanced must
            // report over 1000 ms at pause; a position still at 0 would fail this.
            assertTrue(String.valueOf(service.getPlaybackState().getValue()), HubWait.until(() ->
                    service.getPlaybackState().getValue().getState() == PlaybackStateCompat.STATE_PAUSED
                            && service.getPlaybackState().getValue().getPosition() > 1000));

            // The show lists part 2 above part 1, and Next moves from part 2 to part 1.
            activity.findViewById(R.id.next).performClick();
            assertTrue(HubWait.texts(miniPlayer).toString(), HubWait.until(() -> HubWait.withText(miniPlayer, "Morning Briefing, part 1") != null));
        } finally {
            StubServer.stop();
        }
    }
}
