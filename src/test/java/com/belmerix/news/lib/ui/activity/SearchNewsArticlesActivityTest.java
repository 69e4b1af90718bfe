/*
 * Drives the hub's search bar against StubServer's sample data. It picks the WEB mode and submits
 * a blank query, which must start no screen. It then submits a real query, builds the started
 * SearchNewsArticlesActivity from its intent, and waits for the results list to show only the
 * matching article. The server is started before the providers and the hub are built, and it is
 * stopped in the finally block so that a failing assertion still stops it.
 */
package com.belmerix.news.lib.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belmerix.launcher3.R;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.news.lib.HubWait;
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The hub's search bar in news mode searches the server's articles; a blank query starts nothing.
@RunWith(RobolectricTestRunner.class)
public class SearchNewsArticlesActivityTest {

    @Test
    public void aNewsSearchFromTheHubShowsTheMatchingArticles() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            Activity hub = Robolectric.buildActivity(CustomContentActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
            ViewGroup searchBar = hub.findViewById(R.id.search_bar);
            // If the click on WEB reports false, the test stops here rather than typing into the
            // wrong mode.
            assertTrue(HubWait.click(searchBar, "WEB"));
            // The query field is taken by position, as the bar's second child, so a layout change
            // that reorders the bar breaks this cast.
            EditText query = (EditText) searchBar.getChildAt(1);
            // Drops the intents started while the hub was built, so the next
            // getNextStartedActivity call sees only what the search action starts.
            shadowOf(app).clearNextStartedActivities();
            // A query of only spaces counts as blank and must start no activity.
            query.setText("  ");
            query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertNull(shadowOf(app).getNextStartedActivity());

            query.setText("bike lanes");
            query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Intent search = shadowOf(app).getNextStartedActivity();
            assertEquals(SearchNewsArticlesActivity.class.getName(), search.getComponent().getClassName());
            // Robolectric does not launch started activities, so the results screen is built by
            // hand from the captured intent.
            Activity results = Robolectric.buildActivity(SearchNewsArticlesActivity.class, search).setup().get();
            View list = results.findViewById(R.id.recycler_view);
            // Waits for the results to load, with the list's texts as the failure message. The
            // next assertion then checks that a headline not matching the query was left out.
            assertTrue(HubWait.texts(list).toString(), HubWait.until(() -> HubWait.texts(list).contains("City council approves new bike lanes")));
            assertFalse(HubWait.texts(list).contains("Markets close higher as tech shares rally"));
        } finally {
            StubServer.stop();
        }
    }
}
