/*
 * Checks the hub's headline tabs against the server's sample data. After the providers are created
 * and the hub is built from a MAIN intent, the test waits for the first page to fill. It then
 * compares the tab titles in order, and checks the first page's texts for the expected articles
 * and the excluded one. Finally it switches to the Tech tab inside a wait loop and waits for that
 * tab's articles.
 */
package com.belmerix.news.lib.ui.activity.custom;

import com.belmerix.launcher3.StartProgram;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.belmerix.launcher3.R;
import com.belmerix.news.lib.HubWait;
import com.belmerix.stubserver.StubServer;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// The hub is started as the app starts it: providers first, then the Hilt-built activity.
@RunWith(RobolectricTestRunner.class)
public class CustomContentActivityTest {

    @Test
    public void theHeadlinesShowTheTopicsAndEachTopicTabItsOwnArticles() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            Activity activity = Robolectric.buildActivity(CustomContentActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
            TabLayout tabs = activity.findViewById(R.id.tabs);
            View pager = activity.findViewById(R.id.pager);
            // The result of this wait is not asserted, because the later assertions fail if the
            // headline never arrives.
            HubWait.until(() -> HubWait.texts(pager).contains("Library extends weekend opening hours"));

            List<String> topics = new ArrayList<>();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                topics.add(String.valueOf(tabs.getTabAt(i).getText()));
            }
            // The order matters: index 3, selected below, is Tech in this list.
            assertEquals(List.of("Top News", "Politics", "World", "Tech", "Sports", "Entertainment", "Science", "Business"), topics);
            // The first topic's page: the server's US English news, several of them, not its German one.
            List<String> texts = HubWait.texts(pager);
            assertTrue(texts.toString(), texts.containsAll(List.of("City council approves new bike lanes", "Library extends weekend opening hours")));
            assertFalse(texts.toString(), texts.contains("Neue Radwege in der Innenstadt"));

            // The Tech tab shows the tech articles (selected again if the topics come again, as a first sync stores them).
            assertTrue(HubWait.texts(pager).toString(), HubWait.until(() -> {
                // The check runs on every poll, so a reset selection is corrected without
                // selecting again a tab that is already selected.
                if (tabs.getSelectedTabPosition() != 3) {
                    tabs.selectTab(tabs.getTabAt(3));
                }
                return HubWait.texts(pager).containsAll(List.of("New laptop chips promise longer battery life", "App store adds privacy labels for every app"));
            }));
        } finally {
            StubServer.stop();
        }
    }
}
