/*
 * Runs two tests of the video screens. With StubServer serving the sample data, the list screen's
 * search field starts VideosSearchActivity, and picking a result starts VideoPlayerActivity: a
 * stream video plays through a JzvdStd view, an embedded one through a WebView. With no server
 * running, the player reports the service as unavailable. ShadowMediaPlayer's listener and media
 * info let the test see each MediaPlayer the stream player creates.
 */
package com.belmerix.videoplayer.lib.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.belmerix.launcher3.R;
import com.belmerix.news.lib.HubWait;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.stubserver.StubServer;
import com.belmerix.videoplayer.lib.model.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.jzvd.JzvdStd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The videos screen is started as the toolbar's VIDEOS button and the More hub start it; each next
// screen from the intent the previous one started.
@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    @Test
    public void aWordListsTheVideosWhoseTitlesHoldItAndAPickedVideoPlaysFromItsSource() throws Exception {
        // The try/finally stops the server even when an assertion fails, freeing port 8080 for the
        // next test.
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            Activity videos = Robolectric.buildActivity(VideosListActivity.class, new Intent(app, VideosListActivity.class)).setup().get();
            // Waits for the list to load; the list's own rows are tapped again at the end.
            HubWait.until(() -> HubWait.withText(videos.findViewById(R.id.recycler_view), "Council meeting highlights") != null);

            // A blank search is not submitted.
            EditText search = videos.findViewById(R.id.search_text);
            search.setText("  ");
            // Submitting through the IME search action is what the keyboard's search key does.
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // Null means no activity was started for the whitespace-only text.
            assertNull(shadowOf(app).getNextStartedActivity());

            // The lowercase word still finds the capitalised title, so matching ignores case.
            search.setText("council");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Activity found = Robolectric.buildActivity(VideosSearchActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            View results = found.findViewById(R.id.recycler_view);
            HubWait.until(() -> HubWait.withText(results, "Council meeting highlights") != null);
            // The other sample video lacks the word and must not be listed.
            assertFalse(HubWait.texts(results).contains("Bike lanes open downtown"));

            // A stream video: its player gets the streams from the video's player config and a tap
            // plays the preferred one. The device knows the media as 95 s long.
            List<MediaPlayer> created = new ArrayList<>();
            // Collects every MediaPlayer the player creates, so its state and source can be
            // checked.
            ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> created.add(mediaPlayer));
            // A preparation delay of 0 lets each created player finish preparing at once.
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(95_000, 0));
            HubWait.tap(results, "Council meeting highlights");
            Activity stream = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            JzvdStd view = stream.findViewById(R.id.video_view);
            HubWait.until(() -> "Council meeting highlights".contentEquals(view.i0.getText()));
            // The click on the player view starts playback.
            view.performClick();
            HubWait.until(() -> !created.isEmpty() && shadowOf(created.get(0)).getState() == ShadowMediaPlayer.State.STARTED);
            assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(created.get(0)).getState());
            // Of the config's streams, the chosen source is the v2-720.mp4 file on the local
            // server.
            assertEquals("http://127.0.0.1:8080/videos/v2-720.mp4", shadowOf(created.get(0)).getSourceUri().toString());
            stream.finish();

            // The second pick comes from the list screen, not the search results, since the search
            // did not list this video.
            HubWait.tap(videos.findViewById(R.id.recycler_view), "Bike lanes open downtown");
            Activity player = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            HubWait.until(() -> HubWait.withText(player.getWindow().getDecorView(), "Sample Channel") != null);
            // Here the same R.id.video_view is a WebView, where the stream player's was a JzvdStd:
            // the view depends on the kind of video.
            WebView page = player.findViewById(R.id.video_view);
            // The embedded player loads the video's own page URL.
            assertEquals("http://127.0.0.1:8080/videos/v1.html", shadowOf(page).getLastLoadedUrl());
        } finally {
            StubServer.stop();
        }
    }

    @Test
    public void withTheVideoServiceUnreachableThePlayerSaysItIsUnavailable() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartProgram.createProviders(app);
        Video video = new Video.Builder().provider("dailymotion").id("v1").title("Bike lanes open downtown").url("http://127.0.0.1:8080/videos/v1.html").build();
        // The video is passed in the "video" extra, skipping the list.
        Activity player = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent(app, VideoPlayerActivity.class).putExtra("video", video)).setup().get();
        assertTrue(HubWait.until(() -> HubWait.withText(player.findViewById(R.id.empty_text), "Service unavailable") != null));
    }
}
