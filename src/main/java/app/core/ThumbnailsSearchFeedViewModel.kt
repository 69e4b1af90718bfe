/*
 * Gives the base search-feed view model the fixed thumbnails configuration.
 */
package app.core

import android.app.Application
import com.belmerix.launcher3.search.feed.BaseSearchFeedViewModelTaboola

class ThumbnailsSearchFeedViewModel(application: Application): BaseSearchFeedViewModelTaboola(application) {
    /**
     * Built once per instance, so every read of config returns this same object.
     */
    private val feedConfig = ConfigFactory.createConfig()
    override val config: TaboolaProperties
        get() = feedConfig
}
