package com.belmerix.news.lib.ui.activity.custom.fragment.trends;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.belmerix.launcher3.R;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.news.lib.HubWait;
import com.belmerix.news.lib.ui.activity.SingleNewsTopicActivity;
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The Trending tab lists the server's trending searches for the country; a search opens its topic feed.
@RunWith(RobolectricTestRunner.class)
public class TrendingNewsFragmentTest {

    @Test
    public void aTrendingSearchOpensTheArticlesOfItsTopic() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            androidx.fragment.app.FragmentActivity hub = Robolectric.buildActivity(CustomContentActivity.class, CustomContentActivity.Companion.trendingIntent(app)).setup().get();
            View list = hub.findViewById(R.id.fragment_container);
            boolean shown = HubWait.until(() -> HubWait.texts(list).containsAll(List.of("bike lanes", "final score")));
            androidx.fragment.app.Fragment tab = hub.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            androidx.recyclerview.widget.RecyclerView rv = tab == null || tab.getView() == null ? null : (androidx.recyclerview.widget.RecyclerView) ((android.view.ViewGroup) tab.getView()).getChildAt(0);
            assertTrue(hub.getSupportFragmentManager().getFragments() + " " + (rv == null ? "no list" : rv.getAdapter() + " " + (rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount()) + " children " + rv.getChildCount() + " h " + rv.getHeight()), shown);
            assertTrue(HubWait.texts(list).toString(), HubWait.until(() -> HubWait.texts(list).containsAll(List.of("bike lanes", "final score"))));
            assertFalse(HubWait.texts(list).contains("radwege"));

            shadowOf(app).clearNextStartedActivities();
            assertTrue(HubWait.click(list, "bike lanes"));
            Intent topic = shadowOf(app).getNextStartedActivity();
            assertEquals(SingleNewsTopicActivity.class.getName(), topic.getComponent().getClassName());
            HubWait.goOnline(app);
            Activity feed = Robolectric.buildActivity(SingleNewsTopicActivity.class, topic).setup().get();
            View articles = feed.findViewById(R.id.recycler_view);
            boolean found = HubWait.until(() -> HubWait.texts(articles).contains("City council approves new bike lanes"));
            androidx.recyclerview.widget.RecyclerView frv = (androidx.recyclerview.widget.RecyclerView) articles;
            assertTrue(HubWait.texts(articles) + " finishing " + feed.isFinishing() + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                    + " adapter " + frv.getAdapter() + " " + (frv.getAdapter() == null ? -1 : frv.getAdapter().getItemCount()) + " h " + frv.getHeight() + " children " + frv.getChildCount(), found);
        } finally {
            StubServer.stop();
        }
    }
}
