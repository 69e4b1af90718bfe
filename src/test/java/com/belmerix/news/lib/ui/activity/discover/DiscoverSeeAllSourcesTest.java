package com.belmerix.news.lib.ui.activity.discover;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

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
            // The button comes last, after the suggested sources.
            Intent all = DiscoverRows.tap(app, discover, "See all sources");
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
