package common

import android.content.Context
import com.belmerix.news.lib.config.NewsServerValues
import com.belmerix.news.lib.data.RssFeedDatabase

/**
 * Reads of the feed database that the sync workers share.
 */
object AppDatabase {

    /** The guids (stored as links) of every feed entry already saved. */
    fun getExistingGuids(context: Context): Set<String> =
        RssFeedDatabase.getInstance(context).getFeedEntryDao().getLinks().toHashSet()

    /** The hosts whose feeds are refused: the news server's source blacklist. */
    fun getBlockedHosts(context: Context): Set<String> = NewsServerValues.getSourceBlacklist(context)
}
