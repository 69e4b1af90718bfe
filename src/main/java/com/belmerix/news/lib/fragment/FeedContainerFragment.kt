/*
 * Shows one RSS feed as a swipe-to-refresh list of articles. The list can also hold weather cards
 * on the front page, an optional widget item, and native ads placed by a wrapping ad adapter. The
 * feed is resolved in onCreate, and loading starts in onViewCreated through setFeed.
 * loadFeedEntries observes the host's LiveData until a non-loading Resource arrives, retrying
 * errors up to three times. Each success builds list items for the feed adapter and a new ad
 * adapter around it, which replaces and destroys the old one. Swipe refreshes, badge count changes
 * and weather or locality preference changes all lead back into the same load path, run on the
 * main thread.
 */
package com.belmerix.news.lib.fragment

import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.gms.common.annotation.KeepName
import com.mopub.nativeads.MoPubNativeAdPositioning
import com.mopub.nativeads.MoPubRecyclerAdapter
import com.belmerix.launcher3.ads.AdHelper
import app.core.ToastUtils
import com.belmerix.launcher3.ext.settingsHelper
import com.belmerix.launcher3.util.ThemeUtils
import app.core.Resource
import com.belmerix.launcher3.vo.Status
import com.belmerix.news.lib.R
import com.belmerix.news.lib.activity.AdPlacement
import com.belmerix.news.lib.activity.CustomContentHostImpl
import com.belmerix.news.lib.activity.FeedArticleActivity
import com.belmerix.news.lib.model.FeedEntry
import com.belmerix.news.lib.model.RssFeed
import com.belmerix.news.lib.util.UrlResolver
import com.belmerix.news.lib.view.LocationPermissionRequestLayout
import com.belmerix.news.lib.widget.DividerItemDecoration2
import com.belmerix.utilities.reporting.FirebaseRequests

import dagger.hilt.android.AndroidEntryPoint

import java.io.UnsupportedEncodingException
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit

import common.AdAdapterFactory
import common.AdLoadedListener
import app.core.NetworkUtils
import common.FeedEntryCallbacks
import app.core.LayoutIdProvider
import shared.AdRenderers2.RendererSet
import app.core.BaseActivity as ScreenNameProvider
import app.core.WeatherItem

/**
 * Scheduled work (refresh, retries, item submission) goes through one main-looper handler, so the
 * callbacks run on the UI thread and can touch views directly.
 */
@AndroidEntryPoint
@KeepName
class FeedContainerFragment : Hilt_FeedContainerFragment(),
    SharedPreferences.OnSharedPreferenceChangeListener {
    
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var permissionLayout: LocationPermissionRequestLayout
    private lateinit var emptyLayout: ViewGroup
    
    private var localityItem: MenuItem? = null

    /**
     * Wraps the feed adapter to interleave ads. It is rebuilt on every successful load and stays
     * null until the first one, so the recycler shows the plain adapter until then.
     */
    private var adAdapter: MoPubRecyclerAdapter? = null
    private var adapter: FeedEntryCallbacks? = null
    private lateinit var host: CustomContentHostImpl
    
    private var frontPage = false
    private var typeThree = false
    private var showLocality = false
    /**
     * Starts at construction time, so a brand-new fragment does not count its ads as stale until
     * five minutes have passed.
     */
    private var lastAdLoadMillis: Long = System.currentTimeMillis()
    private var feed: RssFeed? = null
    /**
     * Counts consecutive ERROR results. It is reset to 0 after a success or after the retries run
     * out.
     */
    private var retryCount = 0
    private val handler = Handler(Looper.getMainLooper())
    private val contentConfig = ContentConfig()

    companion object {
        // Stores the feed and flag in fields, not in arguments. After recreation they come back
        // only through onSaveInstanceState.
        fun create(feed: RssFeed, frontPage: Boolean): FeedContainerFragment {
            val f = FeedContainerFragment()
            f.feed = feed
            f.frontPage = frontPage
            return f
        }
    }

    inner class ContentConfig : AdPlacement {
        override fun getScreenName(): String {
            return (requireActivity() as ScreenNameProvider).screenName
        }

        override fun getContentActivityName(): String {
            return getString(com.belmerix.news.lib.R.string.native_custom_content_activity)
        }
    }

    /**
     * Sends permission requests through the fragment, so the results arrive in this fragment's
     * onRequestPermissionsResult, which forwards them back to the host.
     */
    inner class HostImpl : CustomContentHostImpl(requireActivity()) {
        override fun requestPermissions(permissions: Array<String>, requestCode: Int) {
            this@FeedContainerFragment.requestPermissions(permissions, requestCode)
        }

        override fun getContext(): FragmentActivity {
            return requireActivity()
        }

        override fun getCustomToolbar(): AdPlacement {
            return contentConfig
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        // Sources are checked in order: saved state, then arguments, then the activity intent. An
        // intent extra overrides both.
        if (savedInstanceState != null) {
            // A feed set by create wins: the pager hands a new page the saved state of the page
            // that held its position before, which names the old feed.
            feed = feed ?: savedInstanceState.getParcelable<RssFeed>("feed")
            frontPage =
                savedInstanceState.getBoolean(
                    "front_page",
                    frontPage
                )
            lastAdLoadMillis = savedInstanceState.getLong(
                "last_ad_load_millis",
                lastAdLoadMillis
            )
        } else if (arguments != null) {
            // Arguments are only read on a fresh start, because with saved state the restored
            // values already cover them.
            feed = arguments?.getParcelable("feed")
            arguments?.getBoolean("front_page")?.let {
                frontPage = it
            }
        }

        val intent = requireActivity().intent
        if (intent != null && intent.hasExtra("feed")) {
            feed = requireActivity().intent.getParcelableExtra("feed")
            // The extra is removed after use, so a later recreation of this fragment does not pick
            // up the intent's feed again.
            requireActivity().intent.removeExtra("feed")
        }

        showLocality = feed != null && feed?.type == 1

        typeThree = feed?.type == 3

        val h = HostImpl()
        // A change in the badge count triggers a reload through ChangeObserver; the first value it
        // sees does not.
        h.getBadgeCount().observe(this, ChangeObserver())
        h.setListener { view, entry, i -> onEntryClick(view, entry, i) }
        // The same HostImpl serves as all three host arguments, and it is kept in host for
        // weather, location and feed loading.
        adapter = FeedEntryCallbacks(requireActivity(), h, h, h)
        host = h
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_feed_container, menu)
        // The locality menu item is shown only for type 1 feeds. setFeed updates it again if the
        // feed changes after the menu exists.
        localityItem = menu.findItem(R.id.item_locality)?.apply {
            isVisible = showLocality
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.fragment_feed_container, container, false)

        refreshLayout = v.findViewById(R.id.swipe_refresh_layout)
        refreshLayout.apply {
            setColorSchemeColors(*ThemeUtils.getColorSchemeColors(requireActivity()))
            // Repeated pulls within 250 ms collapse into one refresh, because any pending run is
            // removed before the new one is posted.
            setOnRefreshListener {
                this@FeedContainerFragment.handler.removeCallbacks(refreshRunnable)
                this@FeedContainerFragment.handler.postDelayed(refreshRunnable, 250)
            }
        }

        recyclerView = v.findViewById(R.id.recycler_view)
            recyclerView.addItemDecoration(
                    DividerItemDecoration2(
                            requireActivity(),
                        resources.getDimensionPixelSize(
                            R.dimen.listPaddingHorizontal
                        )
                    )
        )
        // When the view is recreated, the existing ad adapter is reused if there is one; otherwise
        // the plain feed adapter is attached.
        recyclerView.adapter = adAdapter ?: adapter

        progressBar = v.findViewById(R.id.progress_bar)

        permissionLayout = v.findViewById<LocationPermissionRequestLayout>(R.id.permission_layout)
            .apply {
            setOnClickListener {
                host.requestLocationPermission()
            }
        }

        emptyLayout = v.findViewById(R.id.empty_layout)

        return v
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ad adapter is destroyed here, and any error it throws is swallowed so teardown
        // finishes.
        try {
            adAdapter?.destroy()
        } catch (ignored: Throwable) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with the registration in onViewCreated, so preference callbacks only arrive
        // while a view exists.
        requireActivity().settingsHelper.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Only the ads are refreshed on resume, not the articles, and only once the last ad load
        // is at least five minutes old.
        if (isAdStale) {
            refreshAds()
        }
    }

    /**
     * For example, with ads loaded at time t, resuming at t+4 min keeps them, while resuming at
     * t+5 min (300000 ms) refreshes them.
     */
    private val isAdStale: Boolean
        get() = System.currentTimeMillis() - lastAdLoadMillis >= TimeUnit.MINUTES.toMillis(5)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("feed", feed)
        outState.putBoolean("front_page", frontPage)
        outState.putLong("last_ad_load_millis", lastAdLoadMillis)
    }


    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // On the front page, a weather update changes the existing weather items in place instead
        // of reloading the feed.
        if (frontPage && "weather.current_weather" == key) {
            if (adapter == null) return
            adapter?.getItemsOfType(3)
                ?.forEach { viewType ->
                if (viewType is WeatherItem) {
                    // If the host has no current weather, the item keeps its old values but is
                    // still redrawn.
                    host.getCurrentWeather()?.let { weather ->
                        viewType.weather = weather
                        viewType.cityName = weather.cityName
                    }
                    adapter?.updateItem(viewType)
                }
            }
        } else if (showLocality && "launcher.locality" == key) {
            // For locality feeds, a new locality clears the list and reloads, because
            // loadFeedEntries rebuilds the feed URL from the stored locality.
            adapter?.setItems(emptyList())
            loadFeedEntries()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().settingsHelper.registerOnSharedPreferenceChangeListener(this)
        feed?.let {
            setFeed(
                it,
                frontPage
            )
        }
    }

    private val refreshRunnable = Runnable { onRefreshTick() }

    /**
     * The same runnable serves both swipe refreshes and error retries, so a retry on the front
     * page also refreshes the weather.
     */
    private fun onRefreshTick() {
        if (frontPage) {
            host.refreshWeather(refreshLayout)
        }
        loadFeedEntries()
    }

    private fun updateEmptyState() {
        // A null adapter makes this comparison false, so the empty layout stays hidden.
        val isEmpty = adapter?.itemCount == 0
        emptyLayout.isVisible = isEmpty
    }

    private fun openEntry(entry: FeedEntry, position: Int) {
        // The entry is marked read and its row redrawn before the article opens, so the list shows
        // the read state on return.
        entry.isRead = true
        adapter?.notifyItemChanged(position)
        openArticle(entry)
    }

    private fun openArticle(feedEntry: FeedEntry) {
        requireActivity().let {
            FeedArticleActivity.start(
                    it,
                feedEntry,
                bundleOf(
                    "start_from" to "default_feed",
                    "key" to (feed?.name ?: "")
                )
            )
        }
    }

    fun reload() {
        // clear the current items before loading again
        adapter?.setItems(emptyList())
        loadFeedEntries()
    }

    private fun loadFeedEntries() {
        // Loading needs the views and viewLifecycleOwner, so it does nothing before the view
        // exists or after the fragment is detached.
        if (!isAdded || view == null) {
            return
        }
        feed?.let { theFeed ->
            val needLocality = theFeed.type == 1
            if (needLocality) {
                val settingsHelper = requireActivity().settingsHelper
                val locality = settingsHelper.getString("launcher.locality", null)
                // With no stored locality, a location refresh is requested and the permission
                // layout is shown. Loading still continues with the feed's current URL.
                if (locality == null) {
                    host.refreshLocation()
                    showProgress()
                } else {
                    try {
                        theFeed.url =
                            UrlResolver.buildLocalityFeedUrl(
                                requireActivity(),
                                java.net.URLEncoder.encode(
                                    locality,
                                    StandardCharsets.UTF_8.name()
                                )
                            )
                    } catch (e: UnsupportedEncodingException) {
                        // If UTF-8 encoding is reported as unsupported, the raw locality string is
                        // used in the URL instead.
                        theFeed.url = UrlResolver.buildLocalityFeedUrl(requireActivity(), locality)
                    }

                    // hide permission layout
                    hidePermissionLayout()
                }
            } else {
                // hide permission layout
                hidePermissionLayout()
            }
            try {
                // When offline, the spinner stops and the empty state is updated without loading.
                // An exception from the check itself is swallowed and loading goes ahead.
                if (!NetworkUtils.isNetworkAvailable(requireActivity())) {
                    ToastUtils.showToast(requireActivity(), R.string.network_unavailable)
                    refreshLayout.isRefreshing = false
                    updateEmptyState()
                    return
                }
            } catch (e: Throwable) {
                // ignored
            }
            val feedArticles = host.getFeedEntries(theFeed)
            // A new observer is added on each load. onFeedEntriesChanged removes them once a
            // non-loading result arrives.
            feedArticles.observe(
                viewLifecycleOwner,
                Observer { resource ->
                    onFeedEntriesChanged(feedArticles, resource)
                }
            )
        }
    }

    private fun onFeedEntriesChanged(
        feedEntriesLiveData: LiveData<Resource>,
        resource: Resource
    ) { // actual news articles available inside resource.data
        // we care only about three different states here
        if (resource.status === Status.LOADING) {
            progressBar.isVisible = true
        } else {
            // progress finished remove observer from feedEntriesLiveData
            feedEntriesLiveData.removeObservers(viewLifecycleOwner)

            // hide loading indicators
            refreshLayout.isRefreshing = false
            progressBar.isGone = true
        }
        if (resource.status === Status.ERROR) {
            // Retries are posted with growing delays: 100, 200 and then 300 ms. On the fourth
            // consecutive error the empty state is shown and the counter resets.
            if (retryCount < 3) {
                // retry at most 3 times, waiting 100 ms longer on each attempt
                handler.postDelayed(
                    refreshRunnable,
                    (retryCount + 1) * 100L
                )
                retryCount++
            } else {
                updateEmptyState()
                retryCount = 0
            }
        } else if (resource.status === Status.SUCCESS) {
            @Suppress("UNCHECKED_CAST")
            var entries = (resource.data as List<FeedEntry>?) ?: emptyList()
            // fill in missing links from the redirect link
            for (entry in entries) {
                // An entry with no link gets one resolved from its redirect link. If that is also
                // null, the link stays null.
                if (TextUtils.isEmpty(entry.link)) {
                    val redirectLink = entry.redirectLink
                    val link =
                        redirectLink?.let { UrlResolver.resolve(requireActivity(), it) }
                    entry.link = link
                }
            }
            submitEntries(entries)
            // A new ad adapter wraps the same feed adapter on every success. The old one is
            // destroyed only after the swap, so the recycler never holds a destroyed adapter.
            val recyclerAdapter = adapter?.let {
                createAdAdapter(it)
            }
            recyclerView.setAdapter(recyclerAdapter)
            try {
                adAdapter?.destroy()
            } catch (ignored: Throwable) {
            }
            adAdapter = recyclerAdapter
            // This runs before the delayed item submission, so it may still see the old item
            // count. applyItems checks the empty state again once the items are set.
            updateEmptyState()
            retryCount = 0
        }
    }

    /**
     * Builds the list items (weather cards, widget, articles) and hands them to the adapter.
     *
     * @param entries to be submitted to the adapter
     */
    private fun submitEntries(entries: List<FeedEntry>?) {
        adapter?.let { adapter ->
            val items = mutableListOf<LayoutIdProvider>()

            // Items are ordered as weather cards (front page only), then the widget item, then the
            // articles.
            if (frontPage) {
                items.addAll(host.buildWeatherCards())
            }

            if (feed?.widget?.isNotEmpty() == true) {
                items.add(adapter.createWidgetAdapterItem(feed?.widget!!))
            }

            if (entries != null && entries.isNotEmpty()) {
                val feedArticles: List<FeedEntry> =
                    entries
                items.addAll(adapter.createArticleAdapterItems(feedArticles, true))
            }

            // The list is handed to the adapter 100 ms later, on the main handler, which is why
            // applyItems rechecks the empty state.
            handler.postDelayed({
                    applyItems(adapter, items)
            }, 100)
        }
    }

    private fun applyItems(
        adapter: FeedEntryCallbacks,
        items: MutableList<LayoutIdProvider>
    ) {
        adapter.setItems(items)
        updateEmptyState()
    }

    private fun onEntryClick(view: View?, entry: FeedEntry, position: Int) {
        openEntry(entry, position)
    }

    private fun createAdAdapter(feedAdapter: FeedEntryCallbacks): MoPubRecyclerAdapter {
        val adRenderers = RendererSet.getRenderers().toTypedArray()
        val settings = MoPubNativeAdPositioning.MoPubClientPositioning()
        // The first ad goes at position 3 on the front page and at 2 elsewhere, and repeats at an
        // interval of 6 after that (for example 3, 9, 15 on the front page).
        settings.addFixedPosition(if (frontPage) 3 else 2)
            .enableRepeatingPositions(6)

        val recyclerAdapter = AdAdapterFactory.create(requireActivity(), feedAdapter, settings, *adRenderers)
        recyclerAdapter.setAdLoadedListener(
            AdLoadedListener(
                recyclerAdapter,
                contentConfig.getScreenName(),
                FirebaseRequests.getInstance(requireActivity())
            )
        )
        AdHelper.loadAds(this, recyclerAdapter, contentConfig.getContentActivityName(), false)
        // Restarts the five-minute staleness window checked in onResume.
        lastAdLoadMillis = System.currentTimeMillis()
        return recyclerAdapter
    }

    private fun refreshAds() {
        // This does nothing until the first successful load has created an ad adapter.
        adAdapter?.apply {
            refreshAds(contentConfig.getContentActivityName())
            lastAdLoadMillis = System.currentTimeMillis()
        }
    }

    /**
     * The type flags and the locality menu item are recomputed here, because the feed can differ
     * from the one read in onCreate.
     */
    private fun setFeed(feed: RssFeed, frontPage: Boolean) {
        this.feed = feed
        this.frontPage = frontPage
        typeThree = feed.type == 3
        showLocality = feed.type == 1
        localityItem?.apply {
            isVisible = showLocality
        }
        // clean adapter first
        adapter?.setItems(emptyList())
        // then try to load feed entries
        loadFeedEntries()
    }

    // Forwards permission results to the host
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        host.onRequestPermissionsResult2(requestCode, permissions, grantResults)
    }

    private fun hidePermissionLayout() {
        permissionLayout.isGone = true
    }

    private fun showProgress() {
            // The permission layout is made visible and the progress bar hidden. Tapping the
            // layout asks the host for location permission.
            permissionLayout.isVisible = true
        progressBar.isGone = true
    }

    inner class ChangeObserver : Observer<Any> {
        /**
         * -1 marks that no value has been seen yet. The first real value only sets this baseline.
         */
        private var lastValue = -1

        /**
         * For example, the values 2, 2, 5 give: baseline 2, no action, then a reload with the new
         * baseline 5.
         */
        fun handleValue(value: Int) {
            // the first value only initializes the state
            if (lastValue == -1) {
                lastValue = value
            }
            // reload only when the value actually changes
            else if (lastValue != value) {
                loadFeedEntries()
                lastValue = value
            }
        }

        override fun onChanged(value: Any) {
            // Observed values are treated as numbers and truncated to Int before comparison.
            handleValue((value as Number).toInt())
        }
    }
}
