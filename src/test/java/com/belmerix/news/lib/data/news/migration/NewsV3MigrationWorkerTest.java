/*
 * Builds a legacy feed.db in the app's database directory with one type-2 feed and one type-1
 * feed, then prepares WorkManager and starts the app. It waits until the migration has deleted
 * that file. It then reads the news database's sources off the main thread and expects the
 * favourite names to be exactly "City Paper", taken from the type-2 feed's domain.
 */
package com.belmerix.news.lib.data.news.migration;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.belmerix.launcher3.StartProgram;
import com.belmerix.launcher3.WorkReadyDevice;
import com.belmerix.news.lib.HubWait;
import com.belmerix.news.lib.data.news.NewsDatabase;
import com.belmerix.news.lib.data.news.model.NewsSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// An update from the old reader: the app's start queues the migration, which WorkManager runs; the old
// reader's followed feeds (type 2) become favourite sources by their domain, and the old database goes.
@RunWith(RobolectricTestRunner.class)
public class NewsV3MigrationWorkerTest {

    @Test
    public void theOldReadersFollowedFeedsBecomeFavouriteSources() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File legacy = app.getDatabasePath("feed.db");
        // The databases directory may not exist yet in a fresh test app, and the database could
        // not be created without it.
        legacy.getParentFile().mkdirs();
        try (SQLiteDatabase feeds = SQLiteDatabase.openOrCreateDatabase(legacy, null)) {
            feeds.execSQL("CREATE TABLE feed (_id INTEGER PRIMARY KEY, url TEXT, type INTEGER)");
            feeds.execSQL("INSERT INTO feed (url, type) VALUES (?, ?)", new Object[]{"https://news.citypaper.example/rss", 2});
            feeds.execSQL("INSERT INTO feed (url, type) VALUES (?, ?)", new Object[]{"https://feeds.sportsline.example/all", 1});
            // The version is set on the open handle; the try block then closes it, so the file is
            // written and closed before the app starts.
            feeds.setVersion(11);
        }
        // The device is prepared before createProviders, as in the other worker tests here, so the
        // work the start queues can run.
        WorkReadyDevice.prepare(app);
        StartProgram.createProviders(app);

        NewsDatabase database = NewsDatabase.Companion.getInstance(app);
        // The file being gone is the test's sign that the migration finished; assertTrue fails if
        // it is still there when the wait gives up.
        assertTrue(HubWait.until(() -> !legacy.exists()));
        // supplyAsync moves the DAO call off the test thread, which Room by default refuses for
        // queries.
        List<String> favourites = CompletableFuture.supplyAsync(() -> database.newsSourceDao().getAll().stream()
                .filter(NewsSource::getFavorite).map(NewsSource::getName).collect(Collectors.toList())).join();
        // The type-1 feed must not become a favourite, so any second name fails the comparison.
        assertEquals(List.of("City Paper"), favourites);
    }
}
