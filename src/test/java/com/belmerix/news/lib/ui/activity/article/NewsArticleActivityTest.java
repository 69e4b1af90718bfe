package com.belmerix.news.lib.ui.activity.article;

import com.belmerix.launcher3.StartProgram;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.launcher3.R;
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity;
import com.belmerix.stubserver.StubServer;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The hub is started as the app starts it; its first headline is tapped and the screen that starts is run.
@RunWith(RobolectricTestRunner.class)
public class NewsArticleActivityTest {

    @Test
    public void tappingTheFirstHeadlineOpensTheArticleWithItsTitle() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            Activity hub = Robolectric.buildActivity(CustomContentActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
            View row = null;
            for (int i = 0; i < 200 && row == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
                RecyclerView list = findRecycler(hub.findViewById(R.id.pager));
                row = list == null ? null : list.getChildAt(0);
            }
            List<String> rowTexts = new ArrayList<>();
            collectTexts(row, rowTexts);
            assertTrue(rowTexts.toString(), rowTexts.contains("City council approves new bike lanes"));

            row.performClick();
            Intent started = shadowOf(hub).getNextStartedActivity();
            AppCompatActivity article = Robolectric.buildActivity(NewsArticleActivity.class, started).setup().get();

            assertEquals("City council approves new bike lanes", String.valueOf(article.getSupportActionBar().getTitle()));
            assertEquals("https://citypaper.example/articles/n2", shadowOf((WebView) article.findViewById(R.id.web_view)).getLastLoadedUrl());
        } finally {
            StubServer.stop();
        }
    }

    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getChildCount() > 0) {
            return (RecyclerView) view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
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
