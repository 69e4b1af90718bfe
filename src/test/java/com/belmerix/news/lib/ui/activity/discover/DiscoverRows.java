package com.belmerix.news.lib.ui.activity.discover;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.launcher3.R;
import com.belmerix.news.lib.HubWait;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Discover's list, scrolled down to a row and the row tapped, as the Discover tests all begin. */
final class DiscoverRows {

    private DiscoverRows() {
    }

    /** Scrolls Discover's list until the row with that text shows, taps it and returns the intent that the tap starts. */
    static Intent tap(Application app, Activity discover, String row) throws InterruptedException {
        View content = discover.findViewById(android.R.id.content);
        RecyclerView list = (RecyclerView) ((ViewGroup) discover.findViewById(R.id.contentFrame)).getChildAt(0);
        assertTrue(HubWait.texts(content).toString(), HubWait.scrollTo(list, content, row));
        shadowOf(app).clearNextStartedActivities();
        assertTrue(HubWait.click(content, row));
        return shadowOf(app).getNextStartedActivity();
    }
}
