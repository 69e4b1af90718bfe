/*
 * Covers reader mode for the old reader's article screen, and the parser's handling of meta
 * refresh. The first test loads a stub-server article into the screen and polls the toolbar menu
 * until the reader-mode item turns visible. It then selects the item and reads the reader intent's
 * parcelable result. The second test runs a throwaway local HTTP server whose pages differ only in
 * their head, and calls ReaderModeParser directly on each.
 */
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
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.core.ReaderModeParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
            // Id 0 and a link on the stub server's port 8080; the link must match the port the
            // server was started on, or the page never loads.
            FeedEntry entry = new FeedEntry.Builder(0L).link("http://127.0.0.1:8080/articles/n2").title("City council approves new bike lanes").build();
            FeedArticleActivity article = Robolectric.buildActivity(FeedArticleActivity.class,
                    FeedArticleActivity.IntentFactory.createIntent(app, entry, new Bundle(), false)).setup().visible().get();
            // readerMode invalidates the menu on every poll, so each check sees visibility
            // recomputed from the latest page state.
            HubWait.until(() -> readerMode(article).isVisible());

            // The item is passed straight to onOptionsItemSelected, so the test skips any touch
            // handling and checks only what the handler starts.
            article.onOptionsItemSelected(readerMode(article));
            Intent reader = shadowOf(article).getNextStartedActivity();
            assertEquals(ReaderModeActivity.class.getName(), reader.getComponent().getClassName());
            // The parsed page travels as a parcelable extra under "reader_mode_result"; its title
            // comes from the page, which matches the entry's title here.
            ReaderModeResult result = reader.getParcelableExtra("reader_mode_result");
            assertEquals("City council approves new bike lanes", result.getTitle());
        } finally {
            StubServer.stop();
        }
    }

    // An in-page refresh is followed to its target whatever meta comes first and however it is cased; one
    // that only reloads, or that points back to a page already read, leaves the page as it is. None of
    // these pages has an image.
    @Test
    public void inPageRefreshesAreFollowedOnce() throws Exception {
        // Port 0 lets the system pick a free port; the base URL is built from the bound port so
        // the refresh targets point back at this same server.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The description meta comes before the refresh, so the parser must scan past the first
        // meta to find the refresh.
        page(server, "/moved", "<meta name=\"description\" content=\"Moved\"><meta http-equiv=\"refresh\" content=\"0; url=" + base + "/story\">");
        page(server, "/story", "<title>City council approves new bike lanes</title>");
        // Content "30" has no URL part, so it only reloads; parse must still return a result for
        // the page itself.
        page(server, "/reload", "<title>Live scores</title><meta http-equiv=\"REFRESH\" content=\"30\">");
        // The refresh points at its own path, so following it would repeat forever; the parse must
        // stop and report the page's own URL.
        page(server, "/loop", "<title>Weather</title><meta http-equiv=\"REFRESH\" content=\"0; URL=" + base + "/loop\">");
        server.start();
        try {
            ReaderModeParser parser = new ReaderModeParser();
            // getUrl reports the followed target, not the URL passed to parse.
            assertEquals(base + "/story", parser.parse(base + "/moved").getUrl());
            assertNotNull(parser.parse(base + "/reload"));
            assertEquals(base + "/loop", parser.parse(base + "/loop").getUrl());
        } finally {
            // A delay of 0 stops the server at once, without waiting for open exchanges.
            server.stop(0);
        }
    }

    /**
     * Registers a handler that serves the same article body on each path, with only the head
     * varying between pages.
     */
    private static void page(HttpServer server, String path, String head) {
        byte[] html = ("<html><head>" + head + "</head><body><article><p>The council voted to add protected bike lanes"
                + " on three downtown streets, with work to start in the spring.</p></article></body></html>").getBytes(StandardCharsets.UTF_8);
        server.createContext(path, exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            // The length is the byte count of the UTF-8 encoding, set before the body is written,
            // so the response is sent with a fixed length.
            exchange.sendResponseHeaders(200, html.length);
            exchange.getResponseBody().write(html);
            exchange.close();
        });
    }

    private static MenuItem readerMode(FeedArticleActivity article) {
        // Forcing the menu to rebuild is what updates the item's visibility; the item is then
        // found on the toolbar's own menu.
        article.invalidateOptionsMenu();
        return ((Toolbar) article.findViewById(R.id.toolbar)).getMenu().findItem(R.id.item_reader_mode);
    }
}
