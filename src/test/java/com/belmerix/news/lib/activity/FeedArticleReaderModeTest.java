package com.belmerix.news.lib.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.belmerix.launcher3.R;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.news.lib.HubWait;
import com.belmerix.news.lib.model.FeedEntry;
import com.belmerix.news.lib.ui.activity.article.ReaderModeActivity;
import com.belmerix.news.lib.util.ReaderModeResult;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

// Reader mode of the old reader's article screen: once the article's page reads as an article the
// menu offers it, and picking it opens the reader with the page's title and text.
@RunWith(RobolectricTestRunner.class)
public class FeedArticleReaderModeTest {

    @Test
    public void aReadablePageOffersReaderModeWhichOpensTheReader() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            FeedEntry entry = new FeedEntry.Builder(0L).link("http://127.0.0.1:8080/articles/n2").title("City council approves new bike lanes").build();
            FeedArticleActivity article = Robolectric.buildActivity(FeedArticleActivity.class,
                    FeedArticleActivity.IntentFactory.createIntent(app, entry, new Bundle(), false)).setup().visible().get();
            HubWait.until(() -> readerMode(article).isVisible());

            article.onOptionsItemSelected(readerMode(article));
            Intent reader = shadowOf(article).getNextStartedActivity();
            assertEquals(ReaderModeActivity.class.getName(), reader.getComponent().getClassName());
            ReaderModeResult result = reader.getParcelableExtra("reader_mode_result");
            assertEquals("City council approves new bike lanes", result.getTitle());
        } finally {
            StubServer.stop();
        }
    }

    private static MenuItem readerMode(FeedArticleActivity article) {
        article.invalidateOptionsMenu();
        return ((Toolbar) article.findViewById(R.id.toolbar)).getMenu().findItem(R.id.item_reader_mode);
    }
}
