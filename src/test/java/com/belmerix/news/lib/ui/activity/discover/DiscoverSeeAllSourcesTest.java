package com.belmerix.news.lib.ui.activity.discover;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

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
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Discover's "See all sources" lists every news source, the ones Discover does not suggest too, by name.
@RunWith(RobolectricTestRunner.class)
public class DiscoverSeeAllSourcesTest {

    @Test
    public void seeAllSourcesListsEverySourceByName() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            Activity discover = Robolectric.buildActivity(DiscoverActivity.class).setup().get();
            View content = discover.findViewById(android.R.id.content);
            RecyclerView list = (RecyclerView) ((ViewGroup) discover.findViewById(R.id.contentFrame)).getChildAt(0);
            // The button comes last, after the suggested sources.
            assertTrue(HubWait.texts(content).toString(), HubWait.scrollTo(list, content, "See all sources"));

            shadowOf(app).clearNextStartedActivities();
            assertTrue(HubWait.click(content, "See all sources"));
            Intent all = shadowOf(app).getNextStartedActivity();
            assertEquals(DiscoverNewsSourcesActivity.class.getName(), all.getComponent().getClassName());
            Activity sources = Robolectric.buildActivity(DiscoverNewsSourcesActivity.class, all).setup().get();
            View names = sources.findViewById(R.id.recycler_view);
            // Harbour Herald ranks far below the other bundled sources, so Discover (the first five by rank) never suggests it.
            assertTrue(HubWait.texts(names).toString(), HubWait.until(() -> HubWait.texts(names).containsAll(List.of("City Paper", "Harbour Herald"))));
            assertTrue(HubWait.texts(names).toString(), HubWait.texts(names).indexOf("City Paper") < HubWait.texts(names).indexOf("Harbour Herald"));
        } finally {
            StubServer.stop();
        }
    }
}
