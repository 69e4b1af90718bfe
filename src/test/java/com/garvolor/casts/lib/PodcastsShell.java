package com.garvolor.casts.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.belmerix.launcher3.StartProgram;
import com.belmerix.news.lib.HubWait;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The podcasts shell as the hub opens it, and the steps a user takes in it. */
final class PodcastsShell {

    private PodcastsShell() {
    }

    static Activity open(Application app) throws Exception {
        StartProgram.createProviders(app);
        Intent intent = new Intent(app, CustomContentActivity.class).putExtra(CustomContentActivity.EXTRAS_DESTINATION, 3);
        return Robolectric.buildActivity(CustomContentActivity.class, intent).setup().get();
    }

    /** Opens the search tab and submits the query in its search box. */
    static View search(Activity activity, String query) {
        activity.findViewById(R.id.navigation_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SearchView searchView = activity.findViewById(R.id.search_view);
        searchView.setQuery(query, true);
        return activity.findViewById(R.id.fragment_container);
    }

    /** Searches for the show's title and opens the show from the results. */
    static View openShow(Activity activity, String title) throws InterruptedException {
        View screen = search(activity, title);
        assertTrue(HubWait.texts(screen).toString(), HubWait.until(() -> HubWait.withText(screen, title) != null));
        HubWait.tap(screen, title);
        return activity.findViewById(R.id.fragment_container);
    }
}
