/*
 * Runs the news article screens end to end under Robolectric. The first test taps the hub's first
 * headline and stores a second article of the same topic directly in NewsDatabase. It then builds
 * NewsArticleActivity from the captured intent and checks the title, the loaded URL, the related
 * list, the history entry and the reader-mode screen. The second test uses no server: it builds
 * the article screen from the Companion's createIntent, opens its bottom sheet, and saves the
 * article to the favorites list. The private helpers poll through HubWait and walk view trees
 * depth-first.
 */
package com.belmerix.news.lib.ui.activity.article;

import com.belmerix.launcher3.StartProgram;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.launcher3.R;
import com.belmerix.news.lib.HubWait;
import com.belmerix.news.lib.data.news.NewsDatabase;
import com.belmerix.news.lib.data.news.model.NewsArticle;
import com.belmerix.news.lib.data.news.model.NewsArticleBuilder;
import com.belmerix.news.lib.data.user.model.ArticleEntry;
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity;
import com.belmerix.stubserver.StubServer;
import com.google.android.material.chip.Chip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The hub is started as the app starts it; its first headline is tapped and the screens that start are run.
@RunWith(RobolectricTestRunner.class)
public class NewsArticleActivityTest {

    @Test
    public void tappingTheFirstHeadlineOpensTheArticleWithItsTitle() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            Activity hub = Robolectric.buildActivity(CustomContentActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
            // The pager fills asynchronously, and findRecycler returns null until some
            // RecyclerView under it has a child, so this waits for the first row to be bound.
            waitUntil(() -> findRecycler(hub.findViewById(R.id.pager)) != null);
            // Child 0 is the first laid-out row, which the assertion below expects to be the bike
            // lanes headline.
            View row = findRecycler(hub.findViewById(R.id.pager)).getChildAt(0);
            List<String> rowTexts = new ArrayList<>();
            collectTexts(row, rowTexts);
            assertTrue(rowTexts.toString(), rowTexts.contains("City council approves new bike lanes"));

            row.performClick();
            // Read from the hub's own shadow, which records the activities that the hub starts.
            Intent started = shadowOf(hub).getNextStartedActivity();
            // Another stored article of the same topic, to be listed as related.
            NewsArticle opened = started.getParcelableExtra("article");
            // The insert runs on its own thread, and join waits for it, so the row is stored
            // before the article screen is built and asks for related articles.
            Thread store = new Thread(() -> NewsDatabase.Companion.getInstance(app).newsArticleDao().insertAll(List.of(
                    new NewsArticleBuilder("r1", "Another story of the topic", "http://127.0.0.1:8080/articles/r1").topicId(opened.getTopicId()).build())));
            store.start();
            store.join();
            AppCompatActivity article = Robolectric.buildActivity(NewsArticleActivity.class, started).setup().get();

            // The expected title is the headline of the tapped row, carried in the intent's
            // article extra.
            assertEquals("City council approves new bike lanes", String.valueOf(article.getSupportActionBar().getTitle()));
            // The WebView shadow records the last URL passed to loadUrl, which must be the opened
            // article's link on the local server.
            assertEquals("http://127.0.0.1:8080/articles/n2", shadowOf((WebView) article.findViewById(R.id.web_view)).getLastLoadedUrl());

            // Opening it lists the topic's other articles, adds it to the history and, once its page
            // parses, offers reader mode, which shows the page as extracted.
            RecyclerView related = article.findViewById(R.id.related_articles);
            // observeForever with an empty observer makes the LiveData active, so its getValue can
            // be polled in the wait below.
            LiveData<List<ArticleEntry>> history = new ViewModelProvider(article).get(NewsArticleViewModel.class).getArticleHistory();
            history.observeForever(entries -> { });
            Menu menu = ((Toolbar) article.findViewById(R.id.toolbar)).getMenu();
            List<String> relatedTitles = new ArrayList<>();
            // The list is cleared on each poll because collectTexts only appends. The condition
            // needs both the related row and a history entry titled like the opened article.
            waitUntil(() -> {
                relatedTitles.clear();
                collectTexts(related, relatedTitles);
                return relatedTitles.contains("Another story of the topic") && history.getValue() != null
                        && history.getValue().stream().anyMatch(entry -> "City council approves new bike lanes".equals(entry.getTitle()));
            });
            // The opened article itself must not appear in its own related list.
            assertTrue(relatedTitles.toString(), !relatedTitles.contains("City council approves new bike lanes"));
            waitUntil(() -> menu.findItem(R.id.item_reader_mode).isVisible());

            shadowOf(article).clickMenuItem(R.id.item_reader_mode);
            Intent readerIntent = shadowOf(article).getNextStartedActivity();
            assertEquals(ReaderModeActivity.class.getName(), readerIntent.getComponent().getClassName());
            // The reader screen is built from the captured intent. The two checks expect the title
            // and the byline "Staff writer" as extracted from the sample page.
            Activity reader = Robolectric.buildActivity(ReaderModeActivity.class, readerIntent).setup().get();
            assertEquals("City council approves new bike lanes", ((TextView) reader.findViewById(R.id.title)).getText().toString());
            assertEquals("Staff writer", ((TextView) reader.findViewById(R.id.author)).getText().toString());
        } finally {
            StubServer.stop();
        }
    }

    /**
     * Needs no StubServer. The article is built locally with a source and a source URL, and the
     * screen's intent comes from createIntent with null as its last argument.
     */
    @Test
    public void theArticleSheetSavesTheArticleToTheReadingListAndAsksForAReportReason() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartProgram.createProviders(app);
        NewsArticle article = new NewsArticleBuilder("s1", "Saved from the sheet", "http://127.0.0.1:8080/articles/s1")
                .source("City Paper").sourceUrl("citypaper.example").build();
        AppCompatActivity reader = Robolectric.buildActivity(NewsArticleActivity.class, NewsArticleActivity.Companion.createIntent(app, article, null)).setup().get();
        // Opening the item_more menu shows a DialogFragment. Idling the main looper lets its
        // transaction commit before the lookup by tag.
        shadowOf(reader).clickMenuItem(R.id.item_more);
        shadowOf(Looper.getMainLooper()).idle();
        // requireView throws if no fragment was shown under the tag news_article_menu, which fails
        // the test at this point.
        View sheet = ((DialogFragment) reader.getSupportFragmentManager().findFragmentByTag("news_article_menu")).requireView();
        assertEquals("City Paper", ((TextView) sheet.findViewById(R.id.p2)).getText().toString());

        // A report in one's own words is refused while the words are missing.
        sheet.findViewById(R.id.X1).performClick();
        ((Chip) sheet.findViewById(R.id.H)).setChecked(true);
        sheet.findViewById(R.id.u).performClick();
        // String.valueOf turns a missing error into the text "null", so a missing error fails the
        // comparison instead of throwing.
        assertEquals(reader.getString(R.string.V), String.valueOf(((EditText) sheet.findViewById(R.id.A0)).getError()));

        // Favorites are observed forever for the same reason as the history in the first test.
        LiveData<List<ArticleEntry>> readingList = new ViewModelProvider(reader).get(NewsArticleViewModel.class).getFavorites();
        readingList.observeForever(entries -> { });
        sheet.findViewById(R.id.H1).performClick();
        waitUntil(() -> readingList.getValue() != null && !readingList.getValue().isEmpty());
        // The first favorite must be the article saved from the sheet.
        assertEquals("Saved from the sheet", readingList.getValue().get(0).getTitle());
    }

    // Runs the main looper in step with the background threads until the condition holds.
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Fails the test when HubWait.until gives up and returns false.
        assertTrue(HubWait.until(condition));
    }

    /**
     * Depth-first search that returns the first RecyclerView holding at least one child. An empty
     * RecyclerView has no children to search, so it is passed over, and null comes back when none
     * qualifies.
     */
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

    /**
     * Appends, in depth-first order, the text of every TextView under the view. Callers that poll
     * must clear the list first.
     */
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
