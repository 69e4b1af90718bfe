/*
 * Starts StubServer on port 8080 with the sample data before each test and stops it after, then
 * drives two screens against it with Robolectric. The list test finds a row by its text, clicks
 * that row's item view and checks the ACTION_VIEW intent the activity starts. The article test
 * builds its intent with MobileWebArticleActivity.IntentBuilder and waits for the paragraph and
 * the title. HubWait polls for texts that appear only once the server's data has loaded.
 */
package com.belmerix.spoco.articles.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.news.lib.HubWait;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.spoco.R;
import com.belmerix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Sponsored articles from the stand-in server: the list screen, and one article opened by id as the weather news opens it.
@RunWith(RobolectricTestRunner.class)
public class SponsoredArticlesTest {

    /**
     * Read when the test object is built; the setup and both tests share this one application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        HubWait.goOnline(app);
        StartProgram.createProviders(app);
    }

    @After
    public void stop() {
        // Runs even when a test fails, so the next test's start can take port 8080 again.
        StubServer.stop();
    }

    @Test
    public void theListShowsTheServersArticlesAndATapOpensTheArticlesLink() throws Exception {
        Activity list = Robolectric.buildActivity(ArticlesListActivity.class, new Intent(app, ArticlesListActivity.class)).setup().get();
        View screen = list.getWindow().getDecorView();
        // The failure message is the list of texts on screen, so a timeout shows what did load.
        assertTrue(HubWait.texts(screen).toString(),
                HubWait.until(() -> HubWait.withText(screen, "Budget apps compared") != null));

        View row = HubWait.withText(screen, "Budget apps compared");
        // Climbs from the matched text view to the RecyclerView's direct child, the row's item
        // view, because the tap is meant for the whole row rather than its inner text.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();

        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1:8080/redirect?url=https%3A%2F%2Fmoney.example%2Fapps", opened.getDataString());
    }

    @Test
    public void anArticleOpenedByIdShowsItsTitleAndTextRows() throws Exception {
        // The source "weather_news" and the id 201 go into the intent; the screen fetches that
        // article itself.
        Intent intent = new MobileWebArticleActivity.IntentBuilder(app, "weather_news", 201).toIntent();
        Activity article = Robolectric.buildActivity(MobileWebArticleActivity.class, intent).setup().get();
        View screen = article.getWindow().getDecorView();

        assertTrue(HubWait.texts(screen).toString(),
                HubWait.until(() -> HubWait.withText(screen, "Keep water for three days.") != null));
        // The paragraph is a row of its own, not a text inside another screen's layout.
        assertTrue(HubWait.withText(screen, "Keep water for three days.").getParent() instanceof RecyclerView);
        // The title sits in its own R.id.title view, outside the list rows.
        TextView title = article.findViewById(R.id.title);
        assertNotNull(title);
        assertEquals("Storm season checklist", title.getText().toString());
    }
}
