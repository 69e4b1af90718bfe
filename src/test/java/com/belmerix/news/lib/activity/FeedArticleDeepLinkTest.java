/*
 * Checks that pressline links reach the old reader's article screen through the manifest's intent
 * filters, not by naming the class. The stub server is started over the sample data and the app's
 * providers are created before any screen is built. The private open helper is then used twice:
 * first with a shared-article link, whose page load is awaited and compared, then with a link
 * lacking the id, which must finish straight away.
 */
package com.belmerix.news.lib.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.belmerix.launcher3.R;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.news.lib.HubWait;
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

// A pressline link opens the old reader's article screen as Android resolves it from the manifest:
// the server's getInfo answers the shared article's link, which the page loads; a link without the
// article's id closes the screen.
@RunWith(RobolectricTestRunner.class)
public class FeedArticleDeepLinkTest {

    @Test
    public void aPresslineLinkOpensTheSharedArticleAndOneWithoutAnIdCloses() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            Activity article = open(app, "https://pressline.example/s/n2");
            WebView page = article.findViewById(R.id.web_view);
            // The web view has no loaded URL until the server's answer arrives, so the test polls
            // for it instead of reading it right after setup.
            HubWait.until(() -> shadowOf(page).getLastLoadedUrl() != null);
            assertEquals("https://citypaper.example/articles/n2?ref=feed", shadowOf(page).getLastLoadedUrl());

            // The id-less link must still resolve to the same activity, since open asserts that;
            // only then is the finishing state checked.
            assertTrue(open(app, "https://pressline.example/n2").isFinishing());
        } finally {
            // Stopping in finally frees port 8080 even when an assertion fails, so later tests can
            // start their own server.
            StubServer.stop();
        }
    }

    private static Activity open(Application app, String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving with flags 0 goes through the manifest's filters, so the test fails here if no
        // VIEW/BROWSABLE filter matches the link's host and path.
        ResolveInfo found = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(FeedArticleActivity.class.getName(), found.activityInfo.name);
        // The resolved class is set on the same intent, so the activity is built with the link as
        // its data; setup drives it through its lifecycle to resumed.
        return Robolectric.buildActivity(FeedArticleActivity.class, view.setClassName(app, found.activityInfo.name)).setup().get();
    }
}
