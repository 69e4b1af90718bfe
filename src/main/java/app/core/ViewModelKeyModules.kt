/*
 * Declares one stateless singleton object per view-model key, each with a provide() that returns
 * the constant true. Because nothing is read or stored, calls may come in any order and any number
 * of times, and every call gives the same answer. The objects differ only in their names, so a new
 * entry copies the same two-line shape under a new name.
 */
package app.core

/*
 * The key-set entries of the view-model map: each object is one view model's Hilt key module in
 * the activity-retained component, read by the activity component's getViewModelKeys(). Only the
 * key matters, so each answers true.
 */

object AppStateViewModelKey {
    @JvmStatic
    fun provide(): Boolean = true
}

object AppViewModelKey {
    @JvmStatic
    fun provide(): Boolean = true
}

/**
 * ArticleEntryViewModelImplKey and ArticleEntryViewModelKey below are separate objects, so each
 * name stands as its own entry even though both answer true.
 */
object ArticleEntryViewModelImplKey {
    @JvmStatic
    fun provide(): Boolean = true
}

object ArticleEntryViewModelKey {
    @JvmStatic
    fun provide(): Boolean = true
}

object CollectionWallpapersViewModelKey {
    @JvmStatic
    fun provide(): Boolean = true
}

object DiscoverNewsSourcesViewModelKey {
    @JvmStatic
    fun provide(): Boolean = true
}

object DiscoverViewModelKey {
    @JvmStatic
    fun provide(): Boolean = true
}

object GamesViewModelKey {
    @JvmStatic
    fun provide(): Boolean = true
}

object HeadlineNewsViewModelKey {
    @JvmStatic
    fun provide(): Boolean = true
}

object JobsViewModelKey {
    @JvmStatic
    fun provide(): Boolean = true
}

object LauncherGamesViewModelKey {
    @JvmStatic
    fun provide(): Boolean = true
}

object LauncherSearchViewModelKey {
    @JvmStatic
    fun provide(): Boolean = true
}

object LiveNewsViewModelKey {
    @JvmStatic
    fun provide(): Boolean = true
}

object LocationSelectViewModelKey {
    @JvmStatic
    fun provide(): Boolean = true
}

object MyNewsViewModelKey {
    @JvmStatic
    fun provide(): Boolean = true
}

object NewsArticleViewModelKey {
    @JvmStatic
    fun provide(): Boolean = true
}

object NewsPushViewModelKey {
    @JvmStatic
    fun provide(): Boolean = true
}

object NewsShareViewModelKey {
    @JvmStatic
    fun provide(): Boolean = true
}

object NewsSourcesViewModelKey {
    @JvmStatic
    fun provide(): Boolean = true
}

object NewsTrackingViewModelKey {
    @JvmStatic
    fun provide(): Boolean = true
}

object PreferencesViewModelKey {
    @JvmStatic
    fun provide(): Boolean = true
}

object SearchNewsArticlesViewModelKey {
    @JvmStatic
    fun provide(): Boolean = true
}

object SingleNewsSourceViewModelKey {
    @JvmStatic
    fun provide(): Boolean = true
}

object SingleNewsTopicViewModelKey {
    @JvmStatic
    fun provide(): Boolean = true
}

object TabbedMarketViewModelKey {
    @JvmStatic
    fun provide(): Boolean = true
}

object TopStoriesViewModelKey {
    @JvmStatic
    fun provide(): Boolean = true
}

object TrendingSearchesViewModelKey {
    @JvmStatic
    fun provide(): Boolean = true
}

object WeatherDetailsViewModelKey {
    @JvmStatic
    fun provide(): Boolean = true
}

object WeatherViewModelKey {
    @JvmStatic
    fun provide(): Boolean = true
}
