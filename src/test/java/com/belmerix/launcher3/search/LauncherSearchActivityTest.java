/*
 * Exercises the search screen's paths in and out: a submitted query starts a view intent with the
 * text as its q parameter, and several entry points feed their text into it. Typed text shows
 * suggestions, which arrive asynchronously. The suggestion checks therefore poll, re-setting the
 * query, idling the main looper and re-reading the adapter's cursor for up to 100 tries of 50 ms.
 */
package com.belmerix.launcher3.search;

import com.belmerix.launcher3.StartProgram;
import android.app.Application;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Looper;

import androidx.appcompat.widget.SearchView;

import com.android.launcher3.R;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

// The activity is built by Hilt as the app starts it; suggestions come from the stub server.
@RunWith(RobolectricTestRunner.class)
public class LauncherSearchActivityTest {

    @Test
    public void aSubmittedQueryOpensTheSearchAndComesBackAsARecentBesideTheServersSites() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            // The manifest's providers (the app's initializers among them) exist from the process start.
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            LauncherSearchActivity activity = Robolectric.buildActivity(LauncherSearchActivity.class).setup().get();
            SearchView searchView = activity.findViewById(R.id.search_query);

            // Passing true submits the query, which starts a view intent whose data carries the
            // text as its q parameter.
            searchView.setQuery("shopping", true);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("shopping", opened.getData().getQueryParameter("q"));

            // The query is saved on a thread of its own.
            List<String> rows = new ArrayList<>();
            // Polls at most 100 times with 50 ms sleeps, about five seconds, until both the saved
            // query and the site come back.
            for (int i = 0; i < 100 && rows.size() < 2; i++) {
                Thread.sleep(50);
                // Setting the two-letter prefix again without submitting refilters, and idling the
                // main looper lets the adapter take the new cursor.
                searchView.setQuery("sh", false);
                shadowOf(Looper.getMainLooper()).idle();
                rows = rows(searchView.getSuggestionsAdapter().getCursor());
            }
            // The saved query comes first with type 0, then the server's site with type 1.
            assertEquals(List.of("0 shopping", "1 Shop Example"), rows);
        } finally {
            StubServer.stop();
        }
    }

    @Test
    public void theOverlayASearchIntentAndSelectedTextEachOpenTheSearchOnTheirText() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            LauncherSearchOverlayActivity overlay = Robolectric.buildActivity(LauncherSearchOverlayActivity.class).setup().get();
            ((SearchView) overlay.findViewById(R.id.search_query)).setQuery("tides", true);
            Intent fromOverlay = shadowOf(overlay).getNextStartedActivity();

            Intent[] intents = {
                    fromOverlay,
                    new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "storm"),
                    new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain").putExtra(Intent.EXTRA_PROCESS_TEXT, "lighthouse")
            };
            List<String> searched = new ArrayList<>();
            for (Intent intent : intents) {
                // As Android resolves it: the search screen is the component of each.
                ActivityInfo info = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
                intent.setComponent(new ComponentName(info.packageName, info.name));
                LauncherSearchActivity activity = Robolectric.buildActivity(LauncherSearchActivity.class, intent).setup().get();
                // Each screen searches at once on the text it was given; the q parameter of the
                // intent it starts is what is collected.
                searched.add(shadowOf(activity).getNextStartedActivity().getData().getQueryParameter("q"));
            }
            assertEquals(List.of("tides", "storm", "lighthouse"), searched);
        } finally {
            StubServer.stop();
        }
    }

    @Test
    public void typingShowsTheServersTrendingSearchesAndOffersThatStartWithTheText() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            StartProgram.createProviders(RuntimeEnvironment.getApplication());
            LauncherSearchActivity activity = Robolectric.buildActivity(LauncherSearchActivity.class).setup().get();
            SearchView searchView = activity.findViewById(R.id.search_query);
            // The list is filtered from two typed letters on (SearchView's threshold).
            List<String> rows = new ArrayList<>();
            // Each prefix is polled on its own and its rows appended, so the result lists the bi
            // matches before the bl ones.
            for (String typed : List.of("bi", "bl")) {
                List<String> found = new ArrayList<>();
                // Until the rows are those of this text, not of the one before.
                for (int i = 0; i < 100 && found.stream().noneMatch(row -> row.substring(2).toLowerCase().startsWith(typed)); i++) {
                    searchView.setQuery(typed, false);
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                    found = rows(searchView.getSuggestionsAdapter().getCursor());
                    // Rows of type 3 are dropped both from the stop check and from the rows that
                    // are kept.
                    found.removeIf(row -> row.startsWith("3 "));
                }
                rows.addAll(found);
            }
            assertEquals(List.of("2 bike lanes", "4 Block Puzzle"), rows);
        } finally {
            StubServer.stop();
        }
    }

    /**
     * Flattens each row to its suggest_type and suggest_text_1, so type 2 with text bike lanes
     * becomes 2 bike lanes. moveToPosition returns false past the last row, which ends the loop,
     * and a null cursor gives an empty list.
     */
    private static List<String> rows(Cursor cursor) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; cursor != null && cursor.moveToPosition(i); i++) {
            rows.add(cursor.getInt(cursor.getColumnIndex("suggest_type")) + " " + cursor.getString(cursor.getColumnIndex("suggest_text_1")));
        }
        return rows;
    }
}
