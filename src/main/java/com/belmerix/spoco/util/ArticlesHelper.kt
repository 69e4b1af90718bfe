package com.belmerix.spoco.util

import androidx.core.app.ComponentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.core.ApiProvider
import app.core.ArticlesAdapter
import app.core.NetworkUtils
import com.belmerix.spoco.lib.R
import com.belmerix.spoco.model.MobileWebArticlesResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class ArticlesHelper(
    private val activity: ComponentActivity,
    private val adapter: ArticlesAdapter,
    private val screenName: String,
) {
    private var scrollListener: LoadMoreScrollListener? = null
    var featured = false
    private var refresh = false
    private var loading = false
    private var allLoaded = false
    private var showLoadingFooter = false
    private var showHeader = false
    var excludedIds: Array<String>? = null

    var category: String? = null
    var loadedCount = 0
        private set

    private var articles: List<Int> = emptyList()

    private var headerText: String? = null
    private var headerTextColor: Int? = null

    private var showAds = false

    fun setShowAds(value: Boolean) { showAds = value }

    fun setAutoRefresh(value: Boolean) { refresh = value }

    /** The package and version init fills in for this package, set by the caller instead. */
    fun setAppPackage(value: String?) { headerText = value }

    fun setAppVersionCode(value: Int?) { headerTextColor = value }

    val isRefresh: Boolean get() = refresh
    val isLoading: Boolean get() = loading

    init {
        headerText = if (activity.packageName == "com.belmerix.spoco") {
            "com.home.weather.radar"
        } else {
            null
        }

        headerTextColor = if (activity.packageName == "com.belmerix.spoco") {
            5000000
        } else {
            null
        }
    }

    private suspend fun getArticles(
        from: Int,
        to: Int?,
        headerText: String?,
        headerTextColor: Int?,
    ): Unit = withContext(Dispatchers.IO) {
        // Offline calls return without touching loading or counts.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            activity.lifecycleScope.launch { scrollListener?.resetLoading() }
            return@withContext
        }
        // Drops a request while another is in flight.
        if (isLoading) return@withContext

        loading = true

        try {
            val articlesResponse: MobileWebArticlesResponse? =
                ApiProvider.getAdServerApi(activity).fetchSponsoredArticles(
                    from,
                    isRefresh,
                    category,
                    screenName,
                )

            // A null response only resets the scroll listener.
            articlesResponse?.let { response ->
                if (!activity.isDestroyed && !activity.isFinishing) {
                    // List changes run in the activity's lifecycleScope, which is cancelled when
                    // the activity is destroyed.
                    activity.lifecycleScope.launch {
                        try {
                            val articles = if (to != null) {
                                // Caps this page at to. With to = 15 and 10 returned, all 10 are
                                // kept.
                                val end = to.coerceAtMost(response.articles.size)
                                response.articles.subList(0, end)
                            } else {
                                response.articles
                            }

                            // skip excluded articles
                            val filteredArticles =
                                articles.filter { !(excludedIds?.contains(it.uid) ?: false) }

                            addArticles(filteredArticles, headerText, headerTextColor)

                            // Reached only when a response arrived; a failed or empty fetch resets
                            // the listener elsewhere.
                            scrollListener?.resetLoading()

                            // All fetched articles are counted, including excluded ones, and this
                            // count sets both the next offset and the done check.
                            loadedCount += articles.size

                            // Example: 30 fetched of totalResults 30 sets allLoaded, so loadNextPage
                            // returns false until reload.
                            if (loadedCount >= response.totalResults) {
                                // no more items
                                Timber.d("getArticles: done")
                                allLoaded = true
                            } else {
                                Timber.d("getArticles: total = [$loadedCount]")
                            }
                        } catch (e: Exception) {
                            Timber.d("getArticles: insert error. ${e.message}")
                        }
                    }
                }
            } ?: activity.lifecycleScope.launch { scrollListener?.resetLoading() }
        } catch (e: Exception) {
            Timber.d("getArticles: load error. ${e.message}")
            activity.lifecycleScope.launch { scrollListener?.resetLoading() }
        } finally {
            // Cleared when the fetch returns or fails, before the queued list update has run.
            loading = false
        }
    }

    private fun addArticles(
        contents: List<MobileWebArticlesResponse.MobileWebArticle>?,
        headerText: String?,
        headerTextColor: Int?,
    ) {
        // Nothing is added once the activity is finishing or when the page is empty.
        if (!activity.isDestroyed && !activity.isFinishing && !contents.isNullOrEmpty()) {
            if (adapter.itemCount == 0) {
                adapter.setItems(ArrayList())
            }

            val items = contents
                .mapIndexed { index, article ->
                    if (featured) {
                        ArticlesAdapter.ArticleItem(
                            article,
                            screenName,
                            1000
                        )
                    } else {
                        // Outside featured mode, indexes 0, 4, 8… get view type 1002 and the rest
                        // 1001. The index restarts for each page.
                        if (index % 4 == 0) {
                            ArticlesAdapter.ArticleItem(
                                article,
                                screenName,
                                1002
                            )
                        } else {
                            ArticlesAdapter.ArticleItem(
                                article,
                                screenName,
                                1001
                            )
                        }
                    }
                }
                .toMutableList()

            if (loadedCount == 0) {
                articles.sorted().forEachIndexed { index, it ->
                    if (it < adapter.itemCount) {
                        adapter.insertItem(it, items.removeAt(index))
                    }
                }
            }

            // The header goes before this page's articles, so each call that passes one adds a new
            // header.
            if (headerText != null) {
                items.add(
                    0, ArticlesAdapter.HeaderItem(
                        headerText,
                        headerTextColor
                    )
                )
            }

            // The message and footer follow this page's articles.
            if (showHeader) {
                val desc = activity.getString(R.string.articles_message)
                items.add(ArticlesAdapter.MessageItem(desc))
            }
            if (showLoadingFooter) {
                items.add(ArticlesAdapter.LoadingItem())
            }

            adapter.addItems(items)
        }
    }

    /**
     * Reset and reload articles.
     *
     * @param amount number of items to fetch
     * @param headerText optional header text to display on the first item
     * @param headerTextColor optional text color of the header text
     */
    fun reload(amount: Int = 15, headerText: String? = null, headerTextColor: Int? = null) {
        // Resets paging state only; items already in the adapter stay.
        loadedCount = 0
        allLoaded = false
        loadNextPage(amount, headerText, headerTextColor)
    }

    /**
     * @param amount number of items to fetch
     * @param headerText optional header text to display on the first item
     * @param headerTextColor optional text color of the header text
     * @return true if there are more articles to load
     */
    private fun loadNextPage(
        amount: Int = 15,
        headerText: String? = null,
        headerTextColor: Int? = null
    ): Boolean {
        // Once everything is loaded, no request is made until reload.
        if (allLoaded) {
            Timber.d("loadNextPage: all articles loaded")
            return false
        }

        Timber.d("loadNextPage: amount = [${amount}]")

        activity.lifecycleScope.launch {
            // from is 1-based: the first page asks for 1, and after 15 fetched articles the next asks
            // for 16.
            getArticles(from = loadedCount + 1, to = amount, headerText, headerTextColor)
        }

        return true
    }

    companion object {

        /**
         * Attaches a scroll listener to the [recyclerView]
         *
         * @param articlesHelper the articles helper
         * @param recyclerView the recycler view
         */
        fun attachScrollListener(
            articlesHelper: ArticlesHelper,
            recyclerView: RecyclerView,
        ): LoadMoreScrollListener {
            val scrollListener = LoadMoreScrollListener(recyclerView) {
                // Scroll-triggered pages use the default amount and no header.
                articlesHelper.loadNextPage()
            }
            // Kept so that getArticles can call resetLoading after each page.
            articlesHelper.scrollListener = scrollListener
            recyclerView.addOnScrollListener(scrollListener)
            return scrollListener
        }
    }
}
