/*
 * Shows a paged article feed in a RecyclerView, with native ads placed among the articles and an
 * optional opt-in message row above them. The view model delivers pages through LiveData. Each
 * page is submitted to the feed adapter, and an endless-scroll listener requests further pages
 * until the view model reports that none was started. The ad wrapper is torn down and rebuilt
 * whenever the message rows or the personalized-ads preference change, and the first ad sits just
 * past the messages. The furthest fully visible position is tracked while scrolling and logged
 * when the fragment is destroyed.
 */
package com.belmerix.launcher3.search.feed

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.launcher3.R
import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.launcher3.config.LauncherServerValues
import com.belmerix.launcher3.feature.FeatureActivity
import com.bumptech.glide.Glide
import com.belmerix.launcher3.ext.AnalyticsEvents as Analytics
import app.core.ArticleClickListener
import app.core.DimensionUtils
import app.core.EndlessScrollListener
import app.core.InterpolatedItemAnimator
import app.core.MessageItem
import app.core.MessageListener
import app.core.MessagesAdapter
import com.belmerix.launcher3.settings.Settings as PreferenceStore
import app.core.SpacingItemDecoration
import app.core.ThemeColors2
import app.core.ThumbnailsSearchFeedViewModel
import timber.log.Timber

/**
 * The host activity must implement SearchFeed.SearchFeedCallback, and screenName also requires it
 * to be a FeatureActivity. Opt-in rows report back through MessageListener.
 */
@Keep
class SearchFeedFragment : Fragment(), SharedPreferences.OnSharedPreferenceChangeListener, MessageListener {

    private val viewModel: ThumbnailsSearchFeedViewModel by viewModels()

    /**
     * Assigned in onAttach and captured by searchFeedAdapter on first access, so it must be set
     * before that adapter is created.
     */
    private var articleClickListener: SearchFeed.SearchFeedCallback? = null
    /**
     * Set only when the host also implements ArticleClickListener. It receives forwarded
     * scroll-state changes.
     */
    private var scrollOffsetListener: ArticleClickListener? = null
    private var articlesRecycler: RecyclerView? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var progressBar: ProgressBar? = null
    /**
     * Its item count decides both the first ad position and whether the recycler gets a
     * ConcatAdapter.
     */
    private val messagesAdapter = MessagesAdapter(this)

    /**
     * The current ad wrapper. It is destroyed before a replacement is built and again in
     * onDestroyView.
     */
    private var adapterWrapper: MaxRecyclerAdapter? = null
    private var nightMode: Boolean = false

    private var shuffleArticles = false
    private var endlessScrollListener: EndlessScrollListener? = null
    /**
     * The highest fully visible adapter position seen so far. It counts every row the recycler
     * shows, including message rows and ads.
     */
    private var maxScrollPosition = 0

    /**
     * Built lazily because requireContext and the host callback are only available once the
     * fragment is attached.
     */
    private val searchFeedAdapter: SearchFeed by lazy {
        val adapterConfig = Glide.with(requireContext())
        SearchFeed(adapterConfig, articleClickListener)
    }
    /**
     * Read from the store on every access, defaulting to false, so callers always see the latest
     * value.
     */
    private val personalizedAdsEnabled: Boolean
        get() = PreferenceStore.getInstance(requireActivity()).getBoolean(
            KEY_PERSONALIZED_SEARCH_AD_ENABLED, false)

    private val personalizedPromptEnabled: Boolean
        get() = PreferenceStore.getInstance(requireActivity()).getBoolean(
            KEY_SEARCH_ACTIVITY_FIRST_OPEN_VIEWED, false)

    /**
     * Chooses the ad unit from the current preference. Because the wrapper receives this as a
     * lambda, the unit is looked up when the wrapper asks for it.
     */
    private val adUnitId: String
        get() = getString(if (personalizedAdsEnabled) {
            R.string.native_search_personalized
        } else {
            R.string.native_search
        })

    private val screenName: String
        get() = (requireActivity() as FeatureActivity).screenName

    /**
     * True only when the user has not enabled personalized ads, has not seen the first-open
     * prompt, and the server allows both the ads and the prompt. If any one of these fails, for
     * example the prompt was already viewed, no dialog is shown.
     */
    private val shouldPromptPersonalizedAdsDialog: Boolean
        get() = (!personalizedAdsEnabled
                && !personalizedPromptEnabled
                && LauncherServerValues.isSearchPersonalizedAdsAllowed(requireActivity())
                && LauncherServerValues.isSearchPersonalizedAdsPromptAllowed(requireActivity()))

    /**
     * Unlike the dialog check, this ignores the prompt flag, so the opt-in row keeps appearing
     * until the user enables personalized ads.
     */
    private val shouldRequestPersonalizedAds: Boolean
        get() = LauncherServerValues.isSearchPersonalizedAdsAllowed(requireActivity())
                && !personalizedAdsEnabled

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach: ")

        // Attaching to any other host throws, so the fragment cannot run without the callback.
        if (context is SearchFeed.SearchFeedCallback) {
            articleClickListener = context

            if (context is ArticleClickListener) {
                scrollOffsetListener = context
            }
        } else {
            throw IllegalArgumentException("Activity must implement SearchFeedAdapter.OnArticleClickListener")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Timber.d("onCreateView: ")

        val view = inflater.inflate(R.layout.fragment_search_feed, container, false)

        progressBar = view.findViewById(R.id.progress_bar)
        refreshLayout = view.findViewById<SwipeRefreshLayout?>(R.id.refresh_layout)?.apply {
            setProgressBackgroundColorSchemeColor(
                ThemeColors2.backgroundColor(requireActivity())
            )
            setColorSchemeColors(ThemeColors2.accentColor(requireActivity()))
            setOnRefreshListener {
                // The list is cleared before reloading. The spinner stops when the next delivery
                // reaches the observer in onViewCreated.
                searchFeedAdapter.submitList(emptyList())
                viewModel.reload(screenName)
            }
        }

        articlesRecycler = view.findViewById<RecyclerView>(R.id.articles_recycler_view).apply {

            itemAnimator = InterpolatedItemAnimator(OvershootInterpolator(1f))

            // attach decoration for vertical spacing
            val vSpacePx = DimensionUtils.dpToPx(8)
            addItemDecoration(SpacingItemDecoration(spaceVertical = vSpacePx))

            // Relies on the layout having set a LinearLayoutManager; the cast throws if it is
            // missing or of another type.
            val layoutManager = layoutManager as LinearLayoutManager

            addOnScrollListener(ClientComponent(layoutManager))

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    scrollOffsetListener?.onScrollStateChanged(recyclerView, newState)
                }
            })

            messagesAdapter.attachTo(this)
        }

        return view
    }

    /**
     * Runs before onCreateView, so the message rows are set before the recycler exists and are
     * picked up later by swapNativeWrapper.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Timber.d("onCreate: ")

        promptDialogPersonalizedAds()

        val messages = mutableListOf<MessageItem>()
        // With server permission and the preference off, one row is added. Otherwise the list is
        // empty and the feed starts without a ConcatAdapter.
        if (shouldRequestPersonalizedAds) {
            messages.add(MessageItem("Enable more relevant ads?", KEY_PERSONALIZED_SEARCH_AD_ENABLED))
        }

        messagesAdapter.setItems(messages)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val liveData = viewModel.articles

        // Bound to viewLifecycleOwner, so the observer is dropped with the view in onDestroyView.
        liveData.observe(viewLifecycleOwner, { articles ->
            if (!isAdded || isRemoving) {
                return@observe
            }

            refreshLayout?.isRefreshing = false
            progressBar?.visibility = View.GONE

            // Clears the listener's loading state so the next scroll to the end can request
            // another page.
            endlessScrollListener?.resetLoading()

            // A null or empty delivery only hides the spinners: the previous list stays and no
            // scroll listener is added.
            if (!articles.isNullOrEmpty()) {
                searchFeedAdapter.submitList(articles)
                addEndlessScrollListener()
            }
        })

        val configuration = resources.configuration
        // Masks uiMode down to the night bits. Any value other than UI_MODE_NIGHT_YES counts as
        // day.
        nightMode = (configuration.uiMode
                and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

        // Requests the first page. Its return value is ignored here because the observer handles
        // the result.
        viewModel.loadNextPage(requireContext(), screenName, nightMode)

        // Installs the first adapter, with the ad position based on the message rows created in
        // onCreate.
        swapNativeWrapper()
    }

    override fun onDestroyView() {
        // The listener is removed and the ads destroyed while the recycler still exists.
        removeEndlessScrollListener()
        adapterWrapper?.destroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Zero means no position past the first row was ever fully visible, so nothing is logged.
        if (maxScrollPosition > 0) {
            Analytics.logEvent(requireActivity(), "view_scrolled",
                mapOf("screen" to screenName,
                    "position" to maxScrollPosition.toString()))
        }
        super.onDestroy()
    }

    /**
     * Logs the acceptance, stores true under the row's key, slides the row away, then rebuilds the
     * adapter without it.
     */
    override fun onMessageAccepted(v: View?, messageItem: MessageItem, position: Int) {
        Analytics.logEvent(requireActivity(), "message_accepted",
            mapOf("key" to messageItem.prefsKey,
                "screen" to screenName))

        PreferenceStore.getInstance(requireActivity())
            .putBoolean(messageItem.prefsKey, true)

        // Slides the row right by the full screen width over the platform's medium animation time.
        val animator = v?.animate()
            ?.translationX(resources.displayMetrics.widthPixels.toFloat())
            ?.setDuration(
                resources
                    .getInteger(android.R.integer.config_mediumAnimTime).toLong()
            )
            ?.withEndAction {
                // Removal waits for the animation to end. swapNativeWrapper then rebuilds the
                // adapters, so the row disappears and the first ad moves up.
                messagesAdapter.items.remove(messageItem)
                swapNativeWrapper()
            }

        if (animator != null) {
            animator.start()
        } else {
            // With no view to animate, the row is removed and the adapter rebuilt at once.
            messagesAdapter.items.remove(messageItem)
            swapNativeWrapper()
        }
    }

    /**
     * Dismissal is only logged. The row and the preference are left unchanged.
     */
    override fun onMessageDismissed(v: View?, messageItem: MessageItem, position: Int) {
        Analytics.logEvent(requireActivity(), "message_dismissed",
            mapOf("key" to messageItem.prefsKey,
                "screen" to screenName))
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Only this key matters, because it changes which ad unit a new wrapper requests.
        if (KEY_PERSONALIZED_SEARCH_AD_ENABLED == key) {
            swapNativeWrapper()
        }
    }

    /**
     * The first-open flag is stored right after showing, whichever button is pressed, so the
     * dialog appears at most once.
     */
    private fun promptDialogPersonalizedAds() {
        if (shouldPromptPersonalizedAdsDialog) {
            val dialog = AlertDialog.Builder(requireActivity(), R.style.FeatureTheme_Dialog_Alert_Personalized)
                .setTitle(getString(R.string.dialog_title_search_personalized))
                .setMessage(R.string.dialog_message_search_personalized)
                .setPositiveButton(R.string.dialog_message_yes) { dialog, _ ->
                    Analytics.logEvent(requireActivity(), "message_accepted",
                        mapOf("key" to KEY_PERSONALIZED_SEARCH_AD_ENABLED,
                            "screen" to screenName,
                            "type" to KEY_PERSONALIZED_SEARCH_PROMPT_TYPE))

                    PreferenceStore.getInstance(requireActivity())
                        .putBoolean(KEY_PERSONALIZED_SEARCH_AD_ENABLED, true)

                    dialog.dismiss()
                    // Clears the opt-in rows, since the user has just enabled what they offered.
                    messagesAdapter.setItems(ArrayList())
                }
                .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                    dialog.cancel()
                }
                .setOnDismissListener {
                    // do nothing
                }.create()

            dialog.show()

            // Makes links in the dialog message clickable. runCatching keeps any failure in this
            // lookup from affecting the dialog.
            runCatching {
                dialog.findViewById<TextView?>(android.R.id.message)?.apply {
                    movementMethod = LinkMovementMethod.getInstance()
                }
            }

            PreferenceStore.getInstance(requireActivity())
                .putBoolean(KEY_SEARCH_ACTIVITY_FIRST_OPEN_VIEWED, true)
        }
    }

    /**
     * Adds the listener at most once, and only while the recycler view exists.
     */
    private fun addEndlessScrollListener() {
        if (endlessScrollListener == null) {
            val articlesRecycler = articlesRecycler
            if (articlesRecycler != null) {
                // The callback returns whether a page was started. Returning false removes the
                // listener, so paging stops for this view.
                endlessScrollListener = EndlessScrollListener(articlesRecycler) {
                    val loadedPage = viewModel.loadNextPage(requireContext(),
                        screenName, nightMode)

                    if (loadedPage) {
                        Timber.d("addEndlessScrollListener: load more")
                    } else {
                        Timber.d("addEndlessScrollListener: end of list")
                        removeEndlessScrollListener()
                        shuffleArticles = true
                    }

                    loadedPage
                }.also {
                    Timber.d("addEndlessScrollListener: listener added")
                    articlesRecycler.addOnScrollListener(it)
                }
            }
        }
    }

    /**
     * Does nothing but null the field when no listener is installed.
     */
    private fun removeEndlessScrollListener() {
        endlessScrollListener?.let {
            articlesRecycler?.removeOnScrollListener(it)
            Timber.d("removeEndlessScrollListener: listener removed")
        }
        endlessScrollListener = null
    }

    private fun swapNativeWrapper() {
        // The old wrapper is destroyed before the new one is created.
        adapterWrapper?.destroy()

        // One message row gives 1 + 1 = 2, three rows give 4, and no rows also give 2.
        val firstAdPosition = if (messagesAdapter.itemCount > 0) messagesAdapter.itemCount + 1 else 2
        val maxRecyclerAdapter = createAdapterWrapper(firstAdPosition)

        articlesRecycler?.let { recycler ->
            recycler.adapter = when(messagesAdapter.itemCount > 0) {
                // ConcatAdapter places the message rows before the ad-wrapped feed.
                true -> ConcatAdapter(
                    messagesAdapter, maxRecyclerAdapter)
                false -> maxRecyclerAdapter
            }
        }

        // Ads are loaded only after the wrapper is installed, and it is kept so the next swap or
        // onDestroyView can destroy it.
        maxRecyclerAdapter.loadAds()
        adapterWrapper = maxRecyclerAdapter
    }

    private fun createAdapterWrapper(firstAdPosition: Int): MaxRecyclerAdapter {
        val binder = MaxNativeAdViewBindings
            .Custom(R.layout.native_ad_search_feed)
            .build()

        // The lambdas put off looking up the activity, feed adapter, ad unit and screen name until
        // the wrapper needs them.
        return MaxRecyclerAdapterLazy(
            { requireActivity() }, { searchFeedAdapter }, { adUnitId }, { screenName }, binder) {
            // The first ad goes at firstAdPosition and then one every 8 items, with up to 2 ads
            // preloaded and at most 16 in total.
            it.addFixedPosition(firstAdPosition)
            it.setRepeatingInterval(8)
            it.setMaxPreloadedAdCount(2)
            it.setMaxAdCount(16)
        }.value
    }

    /**
     * Keeps maxScrollPosition at the furthest position seen.
     */
    inner class ClientComponent(
        private val layoutManager: LinearLayoutManager
    ) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // When nothing is fully visible the layout manager returns -1, and max leaves the
            // stored value unchanged.
            maxScrollPosition = Math.max(maxScrollPosition,
                layoutManager.findLastCompletelyVisibleItemPosition())
        }
    }

    companion object {
        /**
         * Preference keys shared with the store, plus the type label used when logging dialog
         * acceptance.
         */
        const val KEY_PERSONALIZED_SEARCH_AD_ENABLED = "personalized_search_ads_enabled"
        const val KEY_SEARCH_ACTIVITY_FIRST_OPEN_VIEWED = "search_first_open_viewed"
        const val KEY_PERSONALIZED_SEARCH_PROMPT_TYPE = "dialog"
    }
}
