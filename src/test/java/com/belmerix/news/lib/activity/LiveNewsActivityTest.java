/*
 * Starts the live-news screen over the stub server's sample data. It waits for the last video of
 * the second playlist, checks the headers and videos in order, then taps one video. The tap must
 * start a VIEW intent for that video's watch URL.
 */
package com.belmerix.news.lib.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.belmerix.launcher3.R;
import com.belmerix.news.lib.HubWait;
import com.belmerix.launcher3.StartProgram;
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
import static org.robolectric.Shadows.shadowOf;

// Started as the More sheet's Live News entry starts it, on a screen tall enough for both playlists.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LiveNewsActivityTest {

    @Test
    public void theServersPlaylistsListTheirVideosAndAPickedOnePlays() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            Activity activity = Robolectric.buildActivity(LiveNewsActivity.class, new Intent(app, LiveNewsActivity.class)).setup().get();
            View list = activity.findViewById(R.id.recycler_view);
            // "Markets open" is the last row expected, so once it shows, both playlists have
            // loaded.
            HubWait.until(() -> HubWait.withText(list, "Markets open") != null);

            // Each playlist's name, then its videos.
            List<String> shown = List.of("Top Stories", "Morning headlines", "Council vote live", "Business", "Markets open");
            // Filtering keeps only the expected texts, in display order, so other rows are ignored
            // but the order still counts; the full list is the failure message.
            assertEquals(HubWait.texts(list).toString(), shown, HubWait.texts(list).stream().filter(shown::contains).toList());
            HubWait.tap(list, "Council vote live");

            // The video starts from the application, so the app's shadow records it.
            Intent play = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, play.getAction());
            assertEquals("https://www.youtube.com/watch?v=live2", play.getDataString());
        } finally {
            StubServer.stop();
        }
    }
}
