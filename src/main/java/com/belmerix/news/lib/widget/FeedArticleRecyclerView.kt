/*
 * A screen component that shows a web article in an ad-blocking WebView with a list of related
 * feed entries below it, optionally with native ads mixed into that list. The host calls
 * loadFeedEntry to show an article, setRelatedArticles to fill the list, loadAds once ads are
 * wanted, and pause, resume and destroy to follow its lifecycle. The expanded flag decides whether
 * the app bar holding the article is pinned to screen height with a read-more button or wraps its
 * content. Clicks on related articles are passed to feedEntryClickListener with the FeedEntry
 * unwrapped from the list item.
 */
package com.belmerix.news.lib.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager

import com.google.android.material.appbar.AppBarLayout
import com.mopub.nativeads.MoPubNativeAdPositioning
import com.mopub.nativeads.MoPubRecyclerAdapter
import com.belmerix.launcher3.ads.AdHelper
import com.belmerix.launcher3.ext.removeFromParent
import com.belmerix.launcher3.ext.settingsHelper
import com.bumptech.glide.Glide
import com.belmerix.launcher3.ext.dp
import com.belmerix.launcher3.util.navBarHeight
import com.belmerix.launcher3.util.statusBarHeight
import com.belmerix.launcher3.view.ItemAdapter
import com.belmerix.launcher3.view.OnItemClickListener
import com.belmerix.news.lib.model.FeedEntry

import common.AdAdapterFactory
import shared.AdRenderers2
import com.belmerix.news.lib.R.bool as BoolIds
import com.belmerix.news.lib.R.drawable as DrawableIds
import com.belmerix.news.lib.R.layout as LayoutIds
import com.belmerix.news.lib.R.string as StringIds
import com.belmerix.news.lib.R.id as ViewIds
import shared.isSystemNightModeOn

import org.adblockplus.libadblockplus.android.settings.AdblockHelper
import org.adblockplus.libadblockplus.android.webview.AdblockWebView

/**
 * Hosts the article view and related list, and acts as click listener for both the read-more
 * button and the related-article adapter.
 */
@SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
class FeedArticleRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener, OnItemClickListener<FeedArticleRecyclerView.FeedArticleAdapter.FeedItem> {

    /**
     * Built before init runs, so the RecyclerView can take it as its adapter during construction.
     */
    private val feedAdapter: FeedArticleAdapter = FeedArticleAdapter(context, this)
    private val appBarLayout: AppBarLayout
    private val webView: AdblockWebView
    private val readMoreButton: FrameLayout
    private val recyclerView: RecyclerView

    var onPageStarted: ((WebView?, String?) -> Unit)? = null
    var onPageFinished: ((WebView?, String?) -> Unit)? = null
    var onReadMore: (() -> Unit)? = null
    var feedEntryClickListener: OnItemClickListener<FeedEntry>? = null
    /**
     * Null until the first loadAds call; once set, it wraps feedAdapter and is the RecyclerView's
     * adapter.
     */
    private var adRecyclerAdapter: MoPubRecyclerAdapter? = null

    /**
     * The setter only relayouts on a real change, so init calls updateExpandedLayout itself for
     * the default false.
     */
    var expanded: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                updateExpandedLayout()
            }
        }

    val title: String?
        get() = webView.title

    val url: String?
        get() = webView.url

    init {
        inflate(context, LayoutIds.feed_article_recycler_view, this)

        appBarLayout = findViewById(ViewIds.app_bar)

        webView = findViewById<AdblockWebView>(ViewIds.web_view).apply {
            // assign provider to WebView
            setProvider(AdblockHelper.get().provider?.apply {
                //configure the AdBlock engine
                engine?.isEnabled = context.settingsHelper.getBoolean("pref_ad_block_enabled", resources.getBoolean(BoolIds.config_ad_block_enabled))
                // Both engine flags are read from preferences once, at construction, with the
                // config resources as defaults; later preference changes do not reach this view.
                engine?.isAcceptableAdsEnabled = context.settingsHelper.getBoolean("pref_allow_acceptable_ads", resources.getBoolean(BoolIds.config_allow_acceptable_ads))
            })

            // receive ad-block resource events
            setEventsListener(object : AdblockWebView.EventsListener {
                // Event callbacks are received but produce no side effects.
                override fun onResourceLoadingAllowlisted(allowlistedResourceInfo: AdblockWebView.EventsListener.AllowlistedResourceInfo?) {
                    "onResourceLoadingAllowlisted: ${allowlistedResourceInfo?.requestUrl}"
                }

                override fun onResourceLoadingBlocked(blockedResourceInfo: AdblockWebView.EventsListener.BlockedResourceInfo?) {
                    "onResourceLoadingBlocked: ${blockedResourceInfo?.requestUrl}"
                }
                override fun onNavigation() {}
            })

            // consume ontouch event so that inner webview did not get it
            setOnTouchListener { v, motionEvent -> v.isMoveEvent(motionEvent) }
            // Keeps the renderer at important priority even when the view is not visible; the API
            // only exists from Android O.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_IMPORTANT, false)
            }

            clearHistory()
            clearFormData()

            with(settings) {
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = true
                javaScriptEnabled = true
                layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
                loadWithOverviewMode = false
                useWideViewPort = true
                // Pages always come from the network, and DOM storage and databases are off, so no
                // site data persists across loads.
                cacheMode = WebSettings.LOAD_NO_CACHE
                allowContentAccess = false
                databaseEnabled = false
                domStorageEnabled = false
                userAgentString = "Mozilla/5.0 (Linux; Android 5.1; A37f Build/LMY47V) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/74.0.3729.169 Mobile Safari/537.36"

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Dark rendering is forced on when the system is in night mode and left to
                    // WebView's own choice otherwise.
                    forceDark = if (resources.configuration.isSystemNightModeOn) WebSettings.FORCE_DARK_ON else WebSettings.FORCE_DARK_AUTO
                }
            }

            webViewClient = object: WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    onPageFinished?.invoke(view, url)
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    onPageStarted?.invoke(view, url)
                }

                override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
                    // Returning false for a crash, or when the detail can't be checked, leaves the
                    // default handling in place. A renderer killed by the system instead gets a
                    // toast, the dead view is detached and destroyed, and the hosting Activity is
                    // finished before returning true.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || detail == null || detail.didCrash()) {
                        return false
                    } else {
                        Toast.makeText(context, StringIds.toast_an_error_occurred, Toast.LENGTH_LONG)?.show()
                        view?.apply {
                            removeFromParent(this)
                            destroy()
                        }

                        if (context is Activity) {
                            context.finish()
                        }
                        return true
                    }
                }
            }
            webChromeClient = object: WebChromeClient() {
                override fun getDefaultVideoPoster(): Bitmap? {
                    // If the default poster call throws, the launcher icon is used; otherwise the
                    // default result is returned, even if it is null.
                    val poster = kotlin.runCatching {
                        super.getDefaultVideoPoster()
                    }
                    // Decoded on every call, whether or not it ends up being used.
                    val fallbackPoster = BitmapFactory.decodeResource(resources, DrawableIds.ic_launcher_round)
                    return if (poster.isFailure) fallbackPoster else poster.getOrNull()
                }
            }
        }

        readMoreButton = findViewById<FrameLayout>(ViewIds.read_more_button).apply {
            setOnClickListener(this@FeedArticleRecyclerView)
        }

        recyclerView = findViewById<RecyclerView>(ViewIds.recycler_view).apply {
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = feedAdapter
        }

        updateExpandedLayout()
    }

    /**
     * Screen height minus a 56dp bar and the status and navigation bars; e.g. 2000px at density 3
     * with a 72px status bar and 144px nav bar gives 2000 - 168 - 72 - 144 = 1616px.
     */
    private fun computeContentHeight(): Int {
        return resources.displayMetrics.heightPixels -
                56.dp -
                context.statusBarHeight -
                context.navBarHeight
    }

    /**
     * Collapsed, the app bar takes exactly the visible content height and the read-more button
     * shows; expanded, the app bar wraps its content and the button is hidden.
     */
    private fun updateExpandedLayout() {
        appBarLayout.layoutParams.height = if (expanded) ViewGroup.LayoutParams.WRAP_CONTENT else computeContentHeight()
        readMoreButton.isVisible = !expanded

        // Animates the bounds change that the new layout params produce on the next layout pass.
        TransitionManager.beginDelayedTransition(this)
    }

    fun loadFeedEntry(feedEntry: FeedEntry) {
        // Every new article starts collapsed, even one without a URL.
        expanded = false
        // A null URL loads nothing and leaves the related list as it was. Otherwise the list is
        // reset to a bare header, because an empty list still gains the header item.
        feedEntry.url?.let { url ->
            webView.loadUrl(url)
            feedAdapter.setArticles(emptyList())
        }
    }

    fun loadAds(activity: AppCompatActivity, adUnit: String, clientPositioning: MoPubNativeAdPositioning.MoPubClientPositioning) {
        // refreshAds returns a non-null value, so the run block only executes on the first call,
        // when no ad adapter exists yet; later calls just refresh with the given ad unit.
        adRecyclerAdapter?.refreshAds(adUnit)?: run {
            adRecyclerAdapter = AdAdapterFactory.create(activity, feedAdapter, clientPositioning).apply {
                AdRenderers2.RendererSet.getRenderers().forEach { registerAdRenderer(it) }
            }
            // The ad adapter must replace feedAdapter in the RecyclerView before ads load, so ads
            // are inserted into the visible list.
            recyclerView.adapter = adRecyclerAdapter
            AdHelper.loadAds(activity, adRecyclerAdapter, adUnit, true)
        }
    }

    fun destroy() {
        // The view is detached before dispose and destroy, and must not be used afterwards; the ad
        // adapter is released too if one was created.
        webView.run {
            removeFromParent(this)
            dispose(null)
            destroy()
        }
        adRecyclerAdapter?.destroy()
    }

    fun pause() {
        webView.onPause()
    }

    fun resume() {
        webView.onResume()
    }

    fun reload() {
        webView.reload()
    }

    override fun onItemClick(view: View?, item: FeedArticleAdapter.FeedItem?, position: Int) {
        // Header rows are ignored. The position is forwarded as the adapter reported it, so it
        // counts the header row.
        if (item is FeedArticleAdapter.ArticleItem) {
            feedEntryClickListener?.onItemClick(view, item.entry, position)
        }
    }

    override fun onClick(v: View) {
        if (v == readMoreButton) {
            // invoke returns Unit when a handler is set, so the view only expands itself when
            // onReadMore is null.
            onReadMore?.invoke()?: kotlin.run {
                expanded = true
            }
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Only bundles written by onSaveInstanceState carry the super_state key; any other
        // Parcelable goes to the superclass untouched.
        if (state is Bundle &&
            state.containsKey("super_state")
        ) {
            super.onRestoreInstanceState(state.getParcelable("super_state"))
            // WebView state restoring may throw; failures are swallowed so the rest of the view
            // state still restores.
            runCatching {
                webView.restoreState(state)
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        // Super state and WebView state share one bundle, with the super state under its own key,
        // so restore can tell the two apart.
        return bundleOf("super_state" to super.onSaveInstanceState()).apply {
            runCatching {
                webView.saveState(this)
            }
        }
    }

    fun setRelatedArticles(relatedArticles: List<FeedEntry>) {
        feedAdapter.setArticles(relatedArticles)
    }

    /**
     * Shows a header row followed by one row per related article; row types are chosen by
     * position, so the header is expected at index 0.
     */
    class FeedArticleAdapter(private val context: Context, listener: OnItemClickListener<FeedItem>) : ItemAdapter<FeedArticleAdapter.FeedItem, FeedArticleAdapter.ItemViewHolder>(
        context, Glide.with(context), listener) {


        sealed class FeedItem {
        }
        class HeaderItem(val title: String): FeedItem()
        class ArticleItem(val entry: FeedEntry): FeedItem()


        sealed class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        }
        class HeaderViewHolder(itemView: View) : ItemViewHolder(itemView) {
            val titleView: TextView = itemView.findViewById(ViewIds.title)
        }
        class ArticleViewHolder(itemView: View) : ItemViewHolder(itemView) {
            val imageView: ImageView = itemView.findViewById(ViewIds.image)
            val titleView: TextView = itemView.findViewById(ViewIds.title)
            val sourceView: TextView = itemView.findViewById(ViewIds.source)
        }

        /**
         * The holder casts rely on getItemViewType returning 0 exactly for the header at index 0.
         */
        override fun onBindViewHolder(holder: ItemViewHolder, item: FeedItem, position: Int) {
            when (item) {
                is HeaderItem -> {
                    (holder as HeaderViewHolder).apply {
                        titleView.text = item.title
                    }
                }
                is ArticleItem -> {
                    requestManager.load(item.entry.imageUrl).into((holder as ArticleViewHolder).imageView)
                    holder.apply {
                        titleView.text = item.entry.title
                        sourceView.text = item.entry.source
                    }
                }
            }
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ItemViewHolder {
            return when(viewType) {
                0 -> {
                    inflater.inflate(LayoutIds.ra_header_item, parent, false).let { view ->
                        HeaderViewHolder(view).also {
                            // The header title is set when the holder is created and set again on
                            // bind from HeaderItem.title, which setArticles fills with the same
                            // string.
                            it.itemView.findViewById<TextView>(ViewIds.title).setText(context.getString(StringIds.section_title_related_articles))
                        }
                    }
                }
                1 -> {
                    inflater.inflate(LayoutIds.ra_article_small_item, parent, false).let { view ->
                        ArticleViewHolder(view)
                    }
                }
                else -> {
                    // Only 0 (header) and 1 (article) are produced by getItemViewType.
                    throw IllegalArgumentException("unrecognized view type, $viewType")
                }
            }
        }

        /**
         * Null yields an empty list with no header, an empty list yields just the header, and [a,
         * b] yields [header, a, b] of size 3.
         */
        fun setArticles(list: List<FeedEntry>?) {
            super.setItems(list?.map<FeedEntry, FeedItem> {
                ArticleItem(it)
            }?.toMutableList()?.apply {
                add(0, HeaderItem(context.getString(StringIds.section_title_related_articles)))
            }?.toList() ?: emptyList())
        }

        override fun getItemViewType(position: Int): Int {
            return when (position) {
                0 -> 0
                else -> 1
            }
        }
    }

    companion object {
        /**
         * Returns true only for ACTION_MOVE, so drags are consumed by the listener while taps and
         * other actions still reach the WebView.
         */
        private fun View.isMoveEvent(motionEvent: MotionEvent): Boolean {
            return motionEvent.action == MotionEvent.ACTION_MOVE
        }
    }
}
