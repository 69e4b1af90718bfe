/*
 * Fetches an RSS feed inside a WorkManager coroutine worker and stores the entries it has not seen
 * before. syncFeed resolves the feed's URL and downloads the feed. It then builds a FeedEntry for
 * each entry whose guid passes the check against the stored guids. Only when at least one such
 * entry exists does it prune the feed's old entries, insert the new ones and stamp the feed's
 * fetch date. Subclasses supply doWork and may override rssFeedDao.
 */
package com.belmerix.news.lib.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.belmerix.launcher3.settings.Settings
import com.belmerix.news.lib.api.SyndFeedApi
import com.belmerix.news.lib.model.FeedEntry
import com.belmerix.news.lib.model.RssFeed
import com.belmerix.news.lib.util.EntryFilter
import com.belmerix.news.lib.util.UrlResolver
import common.AppDatabase
import com.belmerix.news.lib.data.FeedEntryDao
import common.FeedEntryExtractor
import common.Logger
import com.belmerix.news.lib.data.FeedDao as RssFeedDao
import java.util.Date
import java.util.concurrent.TimeUnit

abstract class SyncWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val mSettings: Settings,
    private val mRssFeedDao: RssFeedDao,
    private val mFeedEntryDao: FeedEntryDao
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Subclasses can swap the DAO used to update the feed row; entry deletes and inserts still go
     * through mFeedEntryDao.
     */
    protected open val rssFeedDao: RssFeedDao get() = mRssFeedDao

    protected suspend fun syncFeed(rssFeed: RssFeed) {
        // A null feed url and a url that resolves to null both end the sync here, before any
        // network call.
        val urlString = rssFeed.url?.let { UrlResolver.resolve(applicationContext, it) }
        if (urlString == null) {
            Logger.warn("syncFeed: url cannot be empty")
            return
        }

        try {
            val parsedFeed = SyndFeedApi.getApi().fetchFeed(urlString)

            if (parsedFeed == null) {
                Logger.warn("syncFeed: invalid response for feed, id = [%s]", rssFeed.id)
                return
            }

            // The guid set is read once, before the loop, and is used by EntryFilter.isNew for
            // every entry.
            val existingGuids = AppDatabase.getExistingGuids(applicationContext)
            val freshFeed = SyndFeedApi.getApi().fetchFeed(urlString)

            val entries = mutableListOf<FeedEntry>()
            // A null response or a null entry list leaves entries empty, so nothing is written
            // below.
            if (freshFeed?.getEntries() != null) {
                for (syndEntry in freshFeed.getEntries()!!) {
                    if (EntryFilter.isNew(syndEntry, existingGuids)) {
                        val entryGuid = FeedEntryExtractor.guid(syndEntry)
                        val feedEntry = FeedEntry.Builder(rssFeed.id)
                            .guid(entryGuid)
                            .author(FeedEntryExtractor.author(syndEntry))
                            .imageUrl(FeedEntryExtractor.imageUrl(syndEntry))
                            .content(FeedEntryExtractor.content(syndEntry, applicationContext))
                            .sourceTitle(FeedEntryExtractor.sourceTitle(syndEntry, parsedFeed.getTitle()))
                            .sourceLink(FeedEntryExtractor.sourceLink(syndEntry, parsedFeed.getLink()))
                            .description(FeedEntryExtractor.description(syndEntry))
                            .plainText(FeedEntryExtractor.plainText(syndEntry))
                            .fetchDate(Date(System.currentTimeMillis()))
                            .publishedDate(syndEntry.getPublishedDate())
                            .isRead(false)
                            .isFavorite(false)
                            .build()
                        entries.add(feedEntry)
                    }
                }
            }

            if (entries.isNotEmpty()) {
                // The cutoff is now minus 172,800,000 ms; the delete runs before the insert, so
                // the entries built above are never removed by it.
                val twoDaysAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2)
                mFeedEntryDao.deleteEntriesBefore(rssFeed.id, twoDaysAgo)
                mFeedEntryDao.insertAll(*entries.toTypedArray())
                rssFeed.fetchDate = Date(System.currentTimeMillis())
                rssFeedDao.update(rssFeed)
            }
        } catch (e: Exception) {
            Logger.error("syncFeed: error parsing entries for feed, %s", e.message)
            e.printStackTrace()
        }
    }
}
