package com.belmerix.launcher3.search;

import com.belmerix.launcher3.StartProgram;
import android.app.Application;
import android.content.Intent;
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

            searchView.setQuery("shopping", true);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("shopping", opened.getData().getQueryParameter("q"));

            // The query is saved on a thread of its own.
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < 100 && rows.size() < 2; i++) {
                Thread.sleep(50);
                searchView.setQuery("sh", false);
                shadowOf(Looper.getMainLooper()).idle();
                rows = rows(searchView.getSuggestionsAdapter().getCursor());
            }
            assertEquals(List.of("0 shopping", "1 Shop Example"), rows);
        } finally {
            StubServer.stop();
        }
    }

    private static List<String> rows(Cursor cursor) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; cursor != null && cursor.moveToPosition(i); i++) {
            rows.add(cursor.getInt(cursor.getColumnIndex("suggest_type")) + " " + cursor.getString(cursor.getColumnIndex("suggest_text_1")));
        }
        return rows;
    }
}
