/*
 * Builds a politics RssFeed that points at the stub server's XML top-news endpoint and opens the
 * single-feed list. It waits for one item, taps its row, and builds the article activity from the
 * intent that was started. The page's WebView must load the item's address with "?ref=feed" added.
 * After "Read more", the related list must show the feed's other items under its heading. The
 * 1600dp-tall configuration lets the lists lay out more rows at once, which matters because
 * withText only searches views that exist and are visible.
 */
package com.belmerix.news.lib.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.belmerix.launcher3.R;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.news.lib.HubWait;
import com.belmerix.news.lib.model.RssFeed;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

// The old reader's article screen: an item of a feed opens its page, and under it (after "Read
// more") the feed's other items as related articles.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FeedArticleActivityTest {

    @Test
    public void aFeedItemOpensItsPageWithTheFeedsOtherItemsRelated() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            RssFeed politics = new RssFeed(0L, "Politics", "http://127.0.0.1:8080/v1/news/top?res=xml&topic=politics", null, null, null, 0);
            FragmentActivity feed = Robolectric.buildActivity(SingleRssFeedActivity.class,
                    new Intent(app, SingleRssFeedActivity.class).putExtra("feed", politics)).setup().get();
            View items = feed.findViewById(R.id.recycler_view);
            // The result is ignored. If the item never appears, the tap below fails and reports
            // the texts that were shown.
            HubWait.until(() -> HubWait.withText(items, "Senate passes budget after long debate") != null);
            HubWait.tap(items, "Senate passes budget after long debate");

            // The intent is read from the feed activity's shadow, which is the one the tapped row
            // started.
            Intent open = shadowOf(feed).getNextStartedActivity();
            assertEquals(FeedArticleActivity.class.getName(), open.getComponent().getClassName());
            // The article is built from that intent, so it opens the item the row carried.
            FragmentActivity article = Robolectric.buildActivity(FeedArticleActivity.class, open).setup().get();
            WebView page = article.findViewById(R.id.web_view);
            assertEquals("http://127.0.0.1:8080/articles/n10?ref=feed", shadowOf(page).getLastLoadedUrl());

            // tap clicks the enclosing RecyclerView row, not the text view, and then idles the
            // main looper.
            HubWait.tap(article.findViewById(R.id.feed_article_recycler_view), "Read more");
            View related = article.findViewById(R.id.recycler_view);
            HubWait.until(() -> HubWait.withText(related, "Voters head to the polls in state primaries") != null);
            // shown holds every text the check cares about. Filtering the related list's texts by
            // it drops all other labels and keeps their order, so the expected list proves the
            // opened article is missing and the other two follow the heading.
            List<String> shown = List.of("Related articles", "Senate passes budget after long debate",
                    "Governor signs new clean water law", "Voters head to the polls in state primaries");
            assertEquals(List.of("Related articles", "Governor signs new clean water law", "Voters head to the polls in state primaries"),
                    HubWait.texts(related).stream().filter(shown::contains).toList());
        } finally {
            // The server is stopped even when an assertion fails, which frees port 8080 for the
            // next test.
            StubServer.stop();
        }
    }
}
