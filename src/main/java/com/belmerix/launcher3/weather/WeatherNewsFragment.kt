/*
 * Shows a paged list of weather articles in a RecyclerView, with native ads mixed into the list
 * and a tap opening an in-app web article screen. When the view is created, the recycler gets
 * spacing, an endless-scroll listener and the ad-wrapping adapter, and page 1 is requested only if
 * no articles are held yet. Scrolling near the end calls loadNextPage. Each page's LiveData gets
 * its own ArticlesObserver, which adds the articles, records whether the last page was reached,
 * hides the progress bar, re-arms the scroll listener and then detaches itself.
 */
package com.belmerix.launcher3.weather

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.R
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.ads.util.NativeAdUtils
import com.belmerix.launcher3.data.ApiResponse
import com.belmerix.launcher3.weather.model.BreakingWeatherArticle
import com.belmerix.launcher3.weather.model.BreakingWeatherResponse
import com.belmerix.spoco.articles.ui.MobileWebArticleActivity
import com.belmerix.spoco.articles.MobileWebArticlesUtil
import dagger.hilt.android.AndroidEntryPoint
import com.bumptech.glide.Glide
import app.core.AppStateViewModel
import app.core.DimensionUtils
import app.core.EndlessScrollListener
import app.core.ItemClickListener
import app.core.ItemListAdapter2
import app.core.SpacingItemDecoration
import app.core.logEvent
import timber.log.Timber

@AndroidEntryPoint
class WeatherNewsFragment: Hilt_WeatherNewsFragment() {

    /**
     * Scoped to this fragment through viewModels(), so loadArticles is served by a fragment-scoped
     * instance.
     */
    private val viewModel: AppStateViewModel by viewModels()

    private var progressBar: View? = null

    private var scrollListener: EndlessScrollListener? = null

    /**
     * Set by ArticlesObserver after each response; once true, loadNextPage stops requesting pages.
     */
    private var endOfList = false

    private val sourceTag = "BreakingWeather"
    private val feedName = "weather_news"

    /**
     * Lazy because requireActivity and getString only work once the fragment is attached, so the
     * adapter cannot be built at construction time.
     */
    private val articleAdapterLazy = lazy {
        val onItemClick = ItemClickListener {
                _, item, position ->
                val article = item as BreakingWeatherArticle
                try {
                    requireActivity().let {
                        startActivity(
                            MobileWebArticleActivity.IntentBuilder(
                                it,
                                feedName,
                                article.id
                            )
                                .withAdsConfig(
                                    MobileWebArticleActivity.AdsConfig.builder(feedName)
                                        .withArticleContentAd(
                                            getString(R.string.native_banner_mobile_web_article),
                                            true
                                        )
                                        .withSuggestedArticlesAd(
                                            getString(R.string.native_mobile_web_article),
                                            false
                                        )
                                        .build()
                                )
                                .toIntent()
                        )
                    }

                    // The click URL is reported only when the article has a postUrl.
                    article.postUrl?.let {
                        MobileWebArticlesUtil.callClickUrl(
                            requireActivity(),
                            it,
                            article.id.toString(),
                            feedName,
                            position,
                            sourceTag
                        )
                    }
                } catch (e: Exception) {
                    // A failure while opening the article or reporting the click is logged and not
                    // rethrown.
                    Timber.e("onItemClicked: error starting mobile web activity. " + e.message)
                } finally {
                    // Runs in finally, so the click event is logged even when starting the
                    // activity failed.
                    requireActivity().logEvent("weather_article_clicked", mapOf(
                        "id" to article.id.toString()))
                }
            }
        ArticleAdapter(requireActivity(), onItemClick)
    }

    private val articleAdapter: ArticleAdapter
        get() = articleAdapterLazy.value

    private val binder: MaxNativeAdViewBinder = MaxNativeAdViewBindings.Custom(
        R.layout.fragment_weather_news_native_ad)
        .build()

    /**
     * Every argument except binder is a lambda, so the activity, the inner article adapter and the
     * strings are read only when the wrapper calls them.
     */
    private val adapterLazy = MaxRecyclerAdapterLazy(
        { requireActivity() },
        { articleAdapter },
        { getString(R.string.native_weather_details) },
        { feedName },
        binder
    ) {
        // First ad after the first article, then repeated at twice the computed ad spacing
        it.addFixedPosition(1)
        // If getAdSpacing returned 3, ads would repeat every 6 positions after the fixed one at
        // position 1.
        it.setRepeatingInterval(NativeAdUtils
            .getAdSpacing(requireActivity(), R.layout.spoco_article_item_large) * 2)
    }

    /**
     * Starts at 1 because onViewCreated loads page 1 directly, and loadNextPage pre-increments, so
     * the first scroll-triggered load asks for page 2.
     */
    private var currentPage = 1

    private fun getScrollListener(): EndlessScrollListener? {
        return scrollListener
    }

    private fun getProgressBar(): View? {
        return progressBar
    }

    private fun setEndOfList(endOfList: Boolean) {
        this.endOfList = endOfList
    }

    private fun loadPage(page: Int) {
        // Each call returns a new LiveData. Observing with viewLifecycleOwner ties the observer to
        // the view, not the fragment.
        with(viewModel.loadArticles(feedName, page)) {
            observe(viewLifecycleOwner, ArticlesObserver(this, viewLifecycleOwner, this@WeatherNewsFragment))
        }
    }

    /**
     * Returns false without loading at end of list, or true once a load has been started. The
     * value is the EndlessScrollListener callback's result.
     */
    private fun loadNextPage(): Boolean {
        if (endOfList) {
            return false
        }

        loadPage(++currentPage)
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_weather_news, container, false)
    }

    /**
     * Checks isInitialized first so a wrapper that was never created is not built only to be
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (adapterLazy.isInitialized()) {
            adapterLazy.value.destroy()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBar = view.findViewById(R.id.progress_bar)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView?.let {
            it.addItemDecoration(SpacingItemDecoration(DimensionUtils.dpToPx(16)))

            scrollListener = EndlessScrollListener(it) {
                loadNextPage()
            }.also { sl -> it.addOnScrollListener(sl) }

            // Reading value creates the ad-wrapping adapter on first use. Ads are requested before
            // it is set on the recycler.
            adapterLazy.value.apply {
                loadAds()
                it.adapter = this
            }
        }

        // The article adapter is held by a fragment field, so after the view is recreated, items
        // already loaded are shown again without a new request, and only the progress bar is
        // hidden.
        if (articleAdapter.itemCount == 0) {
            loadPage(1)
        } else {
            progressBar?.visibility = View.GONE
        }
    }

    class ArticlesObserver(
        private val data: LiveData<*>,
        private val owner: LifecycleOwner,
        private val fragment: WeatherNewsFragment
    ) : Observer<Any> {
        /**
         * Assumes every emitted value is an ApiResponse; any other type throws a
         * ClassCastException here.
         */
        override fun onChanged(t: Any) {
            val response = t as ApiResponse<*>

            (response.body as BreakingWeatherResponse?)?.content?.let {
                with(fragment.articleAdapter) {
                    // An empty adapter is replaced wholesale, and later pages are appended.
                    if (itemCount == 0) {
                        setItems(it)
                    } else {
                        addItems(it)
                    }
                }
            }

            (response.body as BreakingWeatherResponse?).apply {
                // A null body also counts as end of list. For example, pageNumber 3 with
                // totalPages 3 ends paging, while 2 of 3 keeps it open.
                fragment.setEndOfList(this == null || pageNumber >= totalPages)
                fragment.getProgressBar()?.visibility = View.GONE
                // Re-arms the scroll listener so the next scroll near the end can trigger another
                // page load.
                fragment.getScrollListener()?.resetLoading()
            }

            // Makes each observer one-shot, so each page's LiveData delivers once and then stops
            // updating the list.
            data.removeObservers(owner)
        }
    }

    class ArticleAdapter(
        context: Context,
        onItemClick: ItemClickListener
    ) :
        ItemListAdapter2<BreakingWeatherArticle, ArticleAdapter.ArticleViewHolder>(context,
            Glide.with(context), onItemClick) {

        override fun onCreateViewHolder(
            layoutInflater: LayoutInflater,
            viewGroup: ViewGroup,
            viewType: Int
        ): ArticleViewHolder {
            return ArticleViewHolder(
                layoutInflater.inflate(
                    R.layout.spoco_article_item_large,
                    viewGroup,
                    false
                )
            )
        }

        /**
         * Each view is null-checked because the holder looks them up by id and may not find them.
         * The image loads through the Glide request manager passed to the base adapter.
         */
        override fun onBindViewHolder(holder: ArticleViewHolder, item: BreakingWeatherArticle, position: Int) {
            holder.thumbnail?.let { requestManager.load(item.featuredImage).into(it) }
            holder.title?.let { it.text = item.title }
            holder.summary?.let { it.text = item.description }
        }

        class ArticleViewHolder
        internal constructor(itemView: View) :
            RecyclerView.ViewHolder(itemView) {

            val thumbnail: ImageView? = itemView.findViewById(R.id.image)
            val title: TextView? = itemView.findViewById(R.id.title)
            val summary: TextView? = itemView.findViewById(R.id.summary)

            init {
                // The date field of the shared article layout is hidden for every weather article
                // row.
                itemView.findViewById<TextView>(R.id.date)?.visibility = View.GONE
            }
        }
    }
}
