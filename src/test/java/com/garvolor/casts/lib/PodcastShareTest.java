/*
 * Runs the podcasts shell against a stub server on port 8080 that serves the sample data.
 * PodcastsShell finds a show by searching and opens it, and the test taps Share. It then builds
 * the share sheet by hand from the intent that was captured, and checks what the sheet's copy-link
 * row puts on the clipboard.
 */
package com.garvolor.casts.lib;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;

import com.belmerix.news.lib.HubWait;
import com.belmerix.stubserver.StubServer;
import com.garvolor.casts.lib.share.SharePodcastDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Share on a show's details opens the share sheet on that show; its copy-link row copies the app's link with the show as referrer.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PodcastShareTest {

    @Test
    public void theShareSheetCopiesTheShowsLink() throws Exception {
        // The server starts before any screen is built, and the finally block below stops it even
        // when an assertion fails.
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Activity activity = PodcastsShell.open(RuntimeEnvironment.getApplication());
            View show = PodcastsShell.openShow(activity, "Morning Briefing");
            // until returns false if Share never shows, and the failure message then lists the
            // texts that were on screen.
            assertTrue(HubWait.texts(show).toString(), HubWait.until(() -> HubWait.withText(show, "Share") != null));
            assertTrue(HubWait.click(show, "Share"));

            // Robolectric records a started activity instead of launching it, so this intent is
            // the one used to build the sheet on the next lines.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(SharePodcastDialogActivity.class.getName(), started.getComponent().getClassName());
            Activity sheet = Robolectric.buildActivity(SharePodcastDialogActivity.class, started).setup().get();
            View screen = sheet.getWindow().getDecorView();
            assertTrue(HubWait.texts(screen).toString(), HubWait.until(() -> HubWait.withText(screen, "Copy link") != null));
            // The sheet shows the chosen show's title, which proves the intent carried that show.
            assertTrue(HubWait.texts(screen).contains("Morning Briefing"));
            HubWait.tap(screen, "Copy link");

            ClipboardManager clipboard = sheet.getSystemService(ClipboardManager.class);
            // The expected link uses the runtime package name, so the check holds under whatever
            // application id the build uses.
            assertEquals("https://play.google.com/store/apps/details?id=" + sheet.getPackageName() + "&referrer=share_p1",
                    clipboard.getPrimaryClip().getItemAt(0).getUri().toString());
        } finally {
            StubServer.stop();
        }
    }
}
