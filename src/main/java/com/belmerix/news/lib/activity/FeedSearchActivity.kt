/*
 * Lets the user pick a news feed, either from suggested popular feeds or by entering a URL, and
 * returns it to the caller as a RESULT_OK intent with a "feed" extra. In onCreate the adapter and
 * filter are built and the popular-feed LiveData is observed before the layout is inflated. Typing
 * in the search box drives ResultFilter, which swaps the adapter from suggested tiles to
 * highlighted text rows. A URL entered through the overflow menu is normalised, checked against
 * blocked hosts, then fetched with OkHttp and parsed as RSS/Atom with Rome. Both paths end in
 * onItemSelected, which sets the result and finishes.
 */
package com.belmerix.news.lib.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.EditText
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.rometools.rome.io.SyndFeedInput
import com.rometools.rome.io.XmlReader
import com.belmerix.launcher3.dialogs.EditTextDialog
import com.belmerix.launcher3.dialogs.ProgressDialogFragment
import app.core.DimensionUtils
import app.core.ToastUtils
import com.belmerix.launcher3.network.GlideProvider
import com.belmerix.launcher3.util.MenuHelper
import com.belmerix.launcher3.util.ThemeUtils
import app.core.SpacingItemDecoration
import com.belmerix.news.lib.model.FeedSearchResult

import dagger.hilt.android.AndroidEntryPoint

import java.io.IOException

import com.belmerix.news.lib.R.anim as AnimIds
import common.AppDatabase
import com.belmerix.news.lib.R.color as ColorIds
import common.FeedFetcher
import common.ItemDialog
import common.ItemListAdapter
import com.belmerix.news.lib.R.layout as LayoutIds
import common.Logger
import com.belmerix.news.lib.R.menu as MenuIds
import common.SearchCallbacks
import common.SearchResultListener
import com.belmerix.news.lib.R.string as StringIds
import common.TextHighlighter
import com.belmerix.news.lib.R.id as ViewIds

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Acts as its own Filterable, search-result listener and loading callback, so the filter and
 * dialogs report back to this activity directly.
 */
@AndroidEntryPoint
class FeedSearchActivity : BaseActivity(), Filterable, SearchResultListener<FeedSearchResult>, SearchCallbacks {

    companion object {

        /**
         * Builds the explicit intent for this screen; the caller gets the chosen feed back only if
         * it starts the activity for a result.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, FeedSearchActivity::class.java)
        }
    }

    /**
     * Obtained through the activity-scoped viewModels() delegate, so the same instance survives
     * configuration changes.
     */
    private val viewModel: FeedSearchViewModel by viewModels()

    /**
     * These view and helper fields are nullable because they are only assigned in onCreate.
     */
    private var resultFilter: ResultFilter? = null

    private var searchInput: EditText? = null

    private var adapter: SuggestedFeedAdapter? = null

    private var progressBar: ProgressBar? = null

    private var recyclerView: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so that the slide-up entry animation replaces the default
        // one.
        overridePendingTransition(AnimIds.slide_in_up, android.R.anim.fade_out)
        // super.onCreate must run first so that fragments restored from saved state exist; the
        // next line then re-wires a restored URL dialog to onUrlEntered after recreation.
        super.onCreate(savedInstanceState)
        (supportFragmentManager.findFragmentByTag(EditTextDialog.TAG) as? EditTextDialog)?.onSubmit = ::onUrlEntered

        // Leaving the screen by any route other than onItemSelected reports RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED)

        // Taps on suggested tiles go through the same onItemSelected path as dialog selections,
        // with no dialog and position -1.
        val suggestedFeedAdapter = SuggestedFeedAdapter(this, android.R.layout.simple_list_item_1)
        { _, item, _ -> onItemSelected(null, item, -1) }
        // Receives the filtered items and hands the adapter the current query text, which it uses
        // for highlighting.
        val filter = ResultFilter(this) { items ->
            suggestedFeedAdapter.attachActivity(this)
            suggestedFeedAdapter.query = searchInput?.text.toString()
            suggestedFeedAdapter.items = items
        }
        filter.attach(this)
        resultFilter = filter
        adapter = suggestedFeedAdapter
        // Observed once: ResultObserver removes itself after the first value, so later emissions
        // do not reset the suggestions.
        val popularFeeds = viewModel.getPopularFeeds()
        popularFeeds.observe(this, ResultObserver(popularFeeds, this, this))

        setContentView(LayoutIds.activity_feed_search)

        findViewById<View>(ViewIds.root).setOnClickListener { onBackClicked(it) }
        findViewById<View>(ViewIds.overflow).setOnClickListener { onOverflowClicked(it) }
        searchInput = findViewById<EditText>(ViewIds.txt_search).apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Every text change, including deletions down to empty, is passed to the
                    // filter.
                    resultFilter?.filter(s)
                }
            })
        }

        progressBar = findViewById(ViewIds.progress_bar)
        val recyclerView = findViewById<RecyclerView>(ViewIds.recycler_view)

        // Spacing between items and padding around the grid are both 8dp.
        recyclerView.addItemDecoration(SpacingItemDecoration(DimensionUtils.dpToPx(8)))
        val padding = DimensionUtils.dpToPx(8)
        recyclerView.setPadding(padding, padding, padding, padding)

        val spanCount = 2
        val layoutManager = GridLayoutManager(this, spanCount)
        // With two spans, suggested tiles take one span each (two per row), while search results
        // take both, giving one row each. For example, 6 suggestions form 3 rows.
        layoutManager.spanSizeLookup = adapter?.createSpanSizeLookup(layoutManager.spanCount)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // Kept so setLoading can hide the list while results load.
        this.recyclerView = recyclerView
    }

    private fun onBackClicked(v: View) {
        finish()
    }

    private fun onOverflowClicked(v: View) {
        PopupMenu(this, v, Gravity.END).run {
            inflate(MenuIds.dialog_feed_search)
            setOnMenuItemClickListener { onMenuItemClicked(it) }
            MenuHelper.showIcons(this)
            show()
        }
    }

    private fun onMenuItemClicked(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == ViewIds.item_enter_url) {
            EditTextDialog.newInstance(
                getString(StringIds.dialog_title_enter_a_url),
                "https://www.example.com/rss.xml",
                ::onUrlEntered
            ).show(supportFragmentManager, EditTextDialog.TAG)
            return true
        }
        return false
    }

    private fun onUrlEntered(url: String) {
        validateFeedUrl(url)
    }

    /**
     * Empty input, an invalid URL or a blocked host each stop here with the same toast; otherwise
     * the URL is fetched to confirm it is a parsable feed.
     */
    private fun validateFeedUrl(feedUrl: String) {
        if (TextUtils.isEmpty(feedUrl)) {
            ToastUtils.showToast(this, StringIds.toast_invalid_feed_url)
            return
        }

        var validFeedUrl = feedUrl
        if (!URLUtil.isNetworkUrl(feedUrl)) {
            validFeedUrl = "https://$feedUrl"
        }

        if (!URLUtil.isValidUrl(validFeedUrl)) {
            ToastUtils.showToast(this, StringIds.toast_invalid_feed_url)
            return
        }

        // feeds from blocked hosts are rejected
        val blackListedHosts = AppDatabase.getBlockedHosts(this)
        // The host comes from the normalised URL, so it is compared without the scheme or path.
        val host = Uri.parse(validFeedUrl).host
        if (blackListedHosts.contains(host)) {
            ToastUtils.showToast(this, StringIds.toast_invalid_feed_url)
            return
        }

        // Dismissed in both the failure and response callbacks, whatever the outcome.
        val progressDialog = ProgressDialogFragment.newInstance(getString(StringIds.dialog_title_validating_feed_url))
        progressDialog.show(supportFragmentManager, ProgressDialogFragment.TAG)

        // enqueue runs asynchronously, so each UI step in the callbacks is posted with
        // runOnUiThread.
        FeedFetcher.fetch(this, validFeedUrl).enqueue(object : Callback {
            // Network errors such as DNS failure or timeout land here and are shown as an invalid
            // URL.
            override fun onFailure(call: Call, e: IOException) {
                Logger.log("onFailure: error validating feed URL, %s", e.message)
                runOnUiThread {
                    progressDialog.dismiss()
                    ToastUtils.showToast(this@FeedSearchActivity, StringIds.toast_invalid_feed_url)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                "onResponse: response = [$response]"
                // The body is read and parsed here on the callback thread; the outcome is then
                // handled on the main thread.
                val parsed = runCatching {
                    // A missing body yields a successful null result; parse or read errors are
                    // captured by runCatching, and use closes the stream in both cases.
                    response.body?.byteStream()?.use { stream ->
                        SyndFeedInput().build(XmlReader(stream, true))
                    }
                }
                // Parsing finishes before this runs, so only the parsed object, not the open
                // stream, crosses to the main thread.
                runOnUiThread {
                    progressDialog.dismiss()
                    // A parse failure skips the mapping and goes to onFailure. A null feed shows
                    // the invalid-URL toast, and an exception thrown while selecting the item is
                    // also routed to onFailure.
                    parsed.mapCatching { feed ->
                        feed?.let {
                            onItemSelected(
                                null, FeedSearchResult().apply {
                                    name = it.title
                                    // Uses the response's request URL, which for OkHttp is the URL
                                    // after any redirects, not necessarily what the user typed.
                                    link = response.request.url.toString()
                                    // A feed with no image leaves icon null.
                                    icon = it.icon?.url
                                }, -1
                            )
                        }.let {
                            if (it == null) {
                                "onResponse: invalid rss feed response, ${response.code}".run {
                                    ToastUtils.showToast(this@FeedSearchActivity, StringIds.toast_invalid_feed_url)
                                }
                            }
                        }
                    }.onFailure {
                        Logger.log("onResponse: error parsing rss feed, ${it.message}")
                        ToastUtils.showToast(this@FeedSearchActivity, StringIds.toast_invalid_feed_url)
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Requests focus on every resume so the search box is ready for typing.
        searchInput?.requestFocus()
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so the slide-down exit animation is used for every way of
        // leaving.
        overridePendingTransition(AnimIds.slide_in_up, AnimIds.slide_out_down)
    }

    /**
     * Posted to the UI thread so filter callbacks from other threads can call it; it swaps the
     * grid and the progress bar.
     */
    private fun setLoading(loading: Boolean) {
        runOnUiThread {
            recyclerView?.visibility = if (loading) View.GONE else View.VISIBLE
            progressBar?.visibility = if (loading) View.VISIBLE else View.GONE
        }
    }

    override fun onItemSelected(dialog: ItemDialog<*>?, item: FeedSearchResult, position: Int) {
        // The whole FeedSearchResult is returned under the "feed" key; position and dialog are
        // ignored.
        setResult(Activity.RESULT_OK, Intent().putExtra("feed", item))
        finish()
    }

    /**
     * Gives the Filterable contract the same ResultFilter the text watcher drives.
     */
    override fun getFilter(): Filter? {
        return resultFilter
    }

    override fun onLoadingStarted() {
        setLoading(true)
    }

    override fun onLoadingFinished() {
        setLoading(false)
    }

    // Shows the suggested feeds once, then stops observing.
    class ResultObserver<T>(
        private val mutableLiveData: LiveData<T>,
        private val lifecycleOwner: LifecycleOwner,
        private val activity: FeedSearchActivity
    ) : Observer<T> {

        /**
         * A one-shot observer: the value is cast to Result<List<FeedSearchResult>>, a failure
         * becomes an empty suggestion list, and then every observer this lifecycle owner has on
         * that LiveData is removed.
         */
        @Suppress("UNCHECKED_CAST")
        override fun onChanged(t: T) {
            (t as Result<List<FeedSearchResult>>).apply {
                activity.adapter?.setDefaultFeeds(getOrDefault(emptyList()))
            }
            mutableLiveData.removeObservers(lifecycleOwner)
        }
    }

    /**
     * Shows one of two modes: suggested-feed tiles while the search items are null or empty, and
     * text rows from the base adapter otherwise.
     */
    class SuggestedFeedAdapter(
        context: Context,
        itemViewId: Int,
        private val onItemClick: (
            (
            view: View,
            item: FeedSearchResult,
            position: Int
        ) -> Unit
        )?
    ) :
        ItemListAdapter<FeedSearchResult>(context, itemViewId, null) {

        private val layoutInflater = LayoutInflater.from(context)
        private val requestManager: RequestManager = GlideProvider.with(context)
        /**
         * Resolved from the theme once per adapter, then applied to every result row.
         */
        private val textColor = ThemeUtils.resolveColor(context, android.R.attr.textColorPrimary)
        private val highlightColor = ContextCompat.getColor(context, ColorIds.searchDialogResultHighlightColor)
        private var defaultFeeds = emptyList<FeedSearchResult>()

        /**
         * The view type from getItemViewType picks the tile layout or the base adapter's row
         * layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return if (viewType == HOLDER_TYPE_DEFAULT_FEED_ITEM) {
                inflateDefaultHolder(parent)
            } else {
                super.onCreateViewHolder(parent, viewType)
            }
        }

        private fun inflateDefaultHolder(parent: ViewGroup): DefaultFeedHolder {
            return layoutInflater.inflate(
                LayoutIds.activity_feed_search_suggested_feed_item,
                parent,
                false
            ).run {
                DefaultFeedHolder(this)
            }
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            when (getItemViewType(position)) {
                // In suggestion mode getItemCount is defaultFeeds.size, so position indexes
                // defaultFeeds directly.
                HOLDER_TYPE_DEFAULT_FEED_ITEM -> with(defaultFeeds[position]) {
                    val defaultHolder = holder as DefaultFeedHolder
                    requestManager.load(icon).into(defaultHolder.icon)
                    defaultHolder.title2.text = title
                    defaultHolder.itemView.setOnClickListener { onDefaultItemClick(holder, defaultHolder, this, it) }
                }

                HOLDER_TYPE_FEED_ITEM -> {
                    super.onBindViewHolder(holder, position)
                    // The row view comes from android.R.layout.simple_list_item_1, so the text
                    // view is looked up by android.R.id.text1 and skipped if absent.
                    with(holder.itemView.findViewById<TextView>(android.R.id.text1)) {
                        if (this != null) {
                            setTextColor(textColor)
                            // Matches are highlighted only while a filter is active and its text
                            // is non-null; otherwise the plain title is shown.
                            text = if (filterText != null && isFiltering()) {
                                TextHighlighter.highlight(getItem(position).title, filterText, highlightColor)
                            } else {
                                getItem(position).title
                            }
                        }
                    }
                }
            }
        }

        private fun onDefaultItemClick(
            holder: ItemViewHolder,
            defaultHolder: DefaultFeedHolder,
            searchResult: FeedSearchResult,
            it: View
        ) {
            // Read at click time rather than bind time, so it reflects any later reordering.
            val position = holder.bindingAdapterPosition
            onItemClick?.invoke(defaultHolder.itemView, searchResult, position)
        }

        // Suggested feeds are shown until there are search results.
        override fun getItemViewType(position: Int): Int {
            // Decided from the whole list, not the position, so every row has the same type at any
            // moment.
            return if (items == null || items.size == 0) {
                HOLDER_TYPE_DEFAULT_FEED_ITEM
            } else {
                HOLDER_TYPE_FEED_ITEM
            }
        }

        override fun getItemCount(): Int {
            // Returning the suggestion count when there are no items keeps the tiles visible for
            // an empty query.
            return if (items == null || items.size == 0) {
                defaultFeeds.size
            } else {
                super.getItemCount()
            }
        }

        fun createSpanSizeLookup(spanCount: Int): GridLayoutManager.SpanSizeLookup {
            return object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Mirrors getItemViewType: 1 of the grid's spans for tiles, all spans for
                    // result rows.
                    return if (items == null || items.size == 0) {
                        1
                    } else {
                        spanCount
                    }
                }
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setDefaultFeeds(feeds: List<FeedSearchResult>) {
            defaultFeeds = feeds
            notifyDataSetChanged()
        }

        /**
         * The icon and title views are looked up once per inflated tile and reused on each bind.
         */
        class DefaultFeedHolder(itemView: View) : ItemViewHolder(itemView) {
            val icon: ImageView = itemView.findViewById(ViewIds.icon)
            val title2: TextView = itemView.findViewById(ViewIds.title)
        }

        companion object {
            /**
             * View-type codes returned by getItemViewType and checked in onCreateViewHolder and
             * onBindViewHolder.
             */
            private const val HOLDER_TYPE_DEFAULT_FEED_ITEM = 0
            private const val HOLDER_TYPE_FEED_ITEM = 1
        }
    }
}
