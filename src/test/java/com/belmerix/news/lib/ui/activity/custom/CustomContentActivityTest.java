package com.belmerix.news.lib.ui.activity.custom;

import com.belmerix.launcher3.StartProgram;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmerix.launcher3.R;
import com.belmerix.stubserver.StubServer;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The hub is started as the app starts it: providers first, then the Hilt-built activity.
@RunWith(RobolectricTestRunner.class)
public class CustomContentActivityTest {

    @Test
    public void theHeadlinesShowTheTopicsAndTheServersArticlesOfTheFirstTopic() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            Activity activity = Robolectric.buildActivity(CustomContentActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
            TabLayout tabs = activity.findViewById(R.id.tabs);
            List<String> texts = new ArrayList<>();
            for (int i = 0; i < 200 && !texts.contains("City council approves new bike lanes"); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
                texts.clear();
                collectTexts(activity.findViewById(R.id.pager), texts);
            }

            List<String> topics = new ArrayList<>();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                topics.add(String.valueOf(tabs.getTabAt(i).getText()));
            }
            assertEquals(List.of("Top News", "Politics", "World", "Tech", "Sports", "Entertainment", "Science", "Business"), topics);
            // The first topic's page: the server's US English news, not its German one.
            assertTrue(texts.toString(), texts.contains("City council approves new bike lanes"));
            assertFalse(texts.toString(), texts.contains("Neue Radwege in der Innenstadt"));
        } finally {
            StubServer.stop();
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
