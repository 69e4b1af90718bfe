/*
 * Shows one news article in a FeedArticleRecyclerView, with a search bar, a native ad banner, a
 * live comment count and share buttons around it. The article arrives by one of three routes: a
 * parcelable intent extra, saved instance state, or a share link whose id is resolved over HTTP
 * into a FeedEntry. All three routes meet in loadFeedEntry, which hands the entry to the recycler
 * and to FeedArticleViewModel. That view model's LiveData then supplies the reader-mode result,
 * which toggles a menu item, and the related articles. Shared state is the current feedEntry,
 * baseAttrs (merged into every analytics event) and pendingAction, which runWhenAvailable defers
 * while an interstitial is on screen and onResume runs.
 */
package com.belmerix.news.lib.activity

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Telephony
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubNativeAdPositioning
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.belmerix.launcher3.ads.LifecycleAwareNativeAdView
import com.belmerix.launcher3.dialogs.ProgressAlertDialog
import com.belmerix.launcher3.ext.dp
import com.belmerix.launcher3.ext.logAnalyticsEvent
import app.core.showToast
import com.belmerix.news.lib.activity.ContentTabView
import com.belmerix.news.lib.model.FeedEntry
import com.belmerix.news.lib.ui.activity.share.ShareArticleDialogActivity
import com.belmerix.news.lib.data.user.model.toArticleEntry
import com.belmerix.news.lib.util.NewsMetrics
import com.belmerix.news.lib.util.NewsReferences
import com.belmerix.news.lib.util.ReaderModeResult
import app.core.CustomTabsHelper
import com.belmerix.news.lib.ui.activity.SearchNewsArticlesActivity as SearchRssFeedActivity
import com.belmerix.news.lib.ui.activity.article.ReaderModeActivity
import com.belmerix.news.lib.ui.activity.custom.SearchMode
import com.belmerix.news.lib.ui.activity.forum.DocCommentsListActivity
import com.belmerix.news.lib.view.FeedMenuBottomSheet
import com.belmerix.news.lib.view.SearchBar
import com.belmerix.news.lib.widget.FeedArticleRecyclerView
import com.belmerix.tutorial.bubble.TutorialBubble
import com.belmerix.tutorial.bubble.target.ActionItemTarget
import com.belmerix.tutorial.bubble.utils.TutorialBubbleManager
import com.belmerix.utilities.reporting.isCommentingRestricted
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import shared.AdRenderers
import shared.AppDatabase
import com.belmerix.news.lib.R.color as ColorIds
import com.belmerix.news.lib.R.drawable as DrawableIds
import shared.FeedHostActivity
import shared.InterstitialHelper
import com.belmerix.news.lib.R.layout as LayoutIds
import common.Logger
import com.belmerix.news.lib.R.menu as MenuIds
import com.belmerix.news.lib.R.string as StringIds
import com.belmerix.news.lib.R.id as ViewIds
import shared.shouldBeDark
import app.core.toStringMap

/**
 * Hilt entry point, so the viewModels() delegates below can be injected. It overrides onItemClick,
 * runWhenAvailable and onSignInResult from its supertypes, which lets the recycler and other
 * hosted views route taps and deferred work back here.
 */
@AndroidEntryPoint
class FeedArticleActivity : BaseActivity(), FeedHostActivity, ContentTabView<FeedEntry> {

    /**
     * Supplies readerModeResult and relatedItems, and accepts setFeedEntry and updateFeedEntry for
     * the current article.
     */
    private val feedArticleViewModel: FeedArticleViewModel by viewModels()

    /**
     * Its shareUrl LiveData is read by both the Messages and the Facebook share paths after
     * createShareUrl is requested.
     */
    private val shareArticleViewModel: ShareArticleViewModel by viewModels()

    /**
     * Receives the article entry built in markFeedEntryRead.
     */
    private val myNewsViewModel: MyNewsViewModel by viewModels()

    /**
     * Native ad banner. A load failure collapses ad_frame to zero height, shareWithAny makes it
     * invisible, and onResume shows it again.
     */
    private var adView: LifecycleAwareNativeAdView? = null

    private var searchBar: SearchBar? = null

    private var recyclerView: FeedArticleRecyclerView? = null

    /**
     * Assigned in onCreate before any logEvent call, falling back to an empty Bundle. It is
     * written back in onSaveInstanceState and merged into every analytics event.
     */
    private lateinit var baseAttrs: Bundle

    /**
     * Only gates the deeplink_started and deeplink_loaded events. It is read once in onCreate, and
     * the extra is then removed from the intent.
     */
    private var isDeepLink: Boolean = false

    /**
     * The article on screen. It stays null until an intent, saved state or a resolved share link
     * sets it, and most actions show an error toast when it is still null.
     */
    private var feedEntry: FeedEntry? = null

    /**
     * Latest value from the view model; onPrepareOptionsMenu reads its isReadable flag.
     */
    private var readerModeResult: ReaderModeResult? = null

    /**
     * Dismissed in onPause and before any options item is handled, so a stale bubble never
     * outlives the screen.
     */
    private var tutorialBubble: TutorialBubble? = null

    /**
     * At most one dialog is kept: showProgress dismisses any previous one before creating a new
     * one.
     */
    private var progressDialog: ProgressAlertDialog? = null

    /**
     * Firestore listener for the comment count. It is removed before being replaced and again in
     * onDestroy, so at most one listener stays attached.
     */
    private var commentsRegistration: ListenerRegistration? = null

    // Run on the next onResume, set by runWhenAvailable.
    private var pendingAction: (() -> Unit)? = null

    /**
     * Sent with search events and passed to InterstitialHelper as the placement name.
     */
    override val screenName = "feed_article"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Precedence is the intent extra, then saved state, then an empty Bundle, so baseAttrs is
        // never null afterwards.
        baseAttrs = intent?.getBundleExtra("base_attrs")
            ?: savedInstanceState?.getBundle("base_attrs")
            ?: Bundle()
        intent?.let {
            // The current value (false) is the default, so a missing extra leaves the flag off.
            isDeepLink = it.getBooleanExtra("is_deep_link", isDeepLink)
            intent.removeExtra("is_deep_link")
        }
        // Dark configurations use a fixed dark color; otherwise a grey theme color is used. The
        // same value also paints ad_frame below, so the banner area blends with the window.
        val backgroundColor =
            if (resources.configuration.shouldBeDark) {
                Color.parseColor("#191919")
            } else {
                ContextCompat.getColor(this, ColorIds.md_grey_200_dark)
            }
        window.setBackgroundDrawable(ColorDrawable(backgroundColor))
        setContentView(LayoutIds.activity_feed_article)
        setSupportActionBar(findViewById(ViewIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        searchBar =
            (findViewById<SearchBar>(ViewIds.search_bar)?.apply {
                setLifecycle(this@FeedArticleActivity.lifecycle)
                setOnSearchSubmitListener { _, mode, query ->
                    logEvent(
                        "search_submit",
                        mapOf(
                            "key" to mode.name,
                            "screen" to screenName
                        )
                    )
                    // NEWS mode opens the in-app article search; any other mode hands the query to
                    // a web search through CustomTabsHelper.
                    if (mode == SearchMode.NEWS) {
                        SearchRssFeedActivity.start(this@FeedArticleActivity, query)
                    } else {
                        CustomTabsHelper.doWebSearch(this@FeedArticleActivity, query)
                    }
                }
                setOnProfileImageClickListener {
                    openProfile()
                }
            })
        findViewById<ViewGroup>(ViewIds.ad_frame)?.setBackgroundColor(backgroundColor)
        // The listener ignores successful loads and reacts only to failures.
        adView = (findViewById<LifecycleAwareNativeAdView>(ViewIds.ad_view)?.apply {
            networkListener = (object : MoPubNative.MoPubNativeNetworkListener {
                override fun onNativeLoad(nativeAd: NativeAd?) {
                }

                override fun onNativeFail(errorCode: NativeErrorCode?) {
                    // Setting the height to 0 removes the banner's space while leaving the view in
                    // place; the delayed transition on app_bar animates the collapse.
                    this@FeedArticleActivity.findViewById<View>(ViewIds.ad_frame).layoutParams.height = 0
                    TransitionManager.beginDelayedTransition(this@FeedArticleActivity.findViewById<ViewGroup>(ViewIds.app_bar))
                }
            })
            renderers = AdRenderers.createRenderers()
            // The request is bound to this activity's lifecycle.
            makeRequest(this@FeedArticleActivity.lifecycle)
        })
        findViewById<View?>(ViewIds.fab_page_info)?.apply {
            setOnClickListener { onFeedMenuClick() }
        }
        // The activity registers itself as the click listener, so taps on related articles arrive
        // in onItemClick.
        recyclerView = findViewById<FeedArticleRecyclerView?>(ViewIds.feed_article_recycler_view)?.also {
            it.feedEntryClickListener = this
            it.onPageStarted = { _, url ->
                if (isDeepLink) {
                    logEvent("deeplink_started", mapOf("url" to (url ?: "none")))
                }
            }
            it.onPageFinished = { _, url ->
                if (isDeepLink) {
                    logEvent("deeplink_loaded", mapOf("url" to (url ?: "none")))
                }
            }
            // Expansion goes through runWhenAvailable, so if an interstitial is shown, the article
            // only expands on the next onResume.
            it.onReadMore = {
                logEvent("read_more_clicked")
                runWhenAvailable { recyclerView?.expanded = true }
            }
        }
        val adUnitId = getString(StringIds.native_banner_feed_article)
        // The same spacing is used for the first ad and the repeat interval. For example, a
        // spacing of 5 puts an ad at position 5 and then every 5 positions after it.
        val adSpacing =
            AdRenderers.getAdSpacing(this, LayoutIds.ra_article_small_item)
        val positioning =
            MoPubNativeAdPositioning.MoPubClientPositioning()
                .addFixedPosition(adSpacing)
                .enableRepeatingPositions(adSpacing)
        recyclerView?.loadAds(this, adUnitId, positioning)
        // The comment input, the count badge frame and the count text all open the same comments
        // screen.
        findViewById<TextView?>(ViewIds.comment_input)?.setOnClickListener {
            startDocCommentsActivity()
        }
        findViewById<FrameLayout?>(ViewIds.comments_count_layout)?.setOnClickListener {
            startDocCommentsActivity()
        }
        findViewById<TextView?>(ViewIds.comments_count_text)?.also { commentCountTextView ->
            lifecycleScope.launchWhenStarted {
                withContext(Dispatchers.IO) {
                    feedEntry?.link?.let { link ->
                        val docId =
                            NewsReferences.getForumUidForArticle(link)
                        // Drops any earlier listener before attaching a new one, so the count is
                        // not driven twice.
                        commentsRegistration?.remove()
                        commentsRegistration = NewsReferences.getForumComments(docId)
                            .addSnapshotListener { value: QuerySnapshot?, error: FirebaseFirestoreException? ->
                                val count = value?.size() ?: 0
                                if (count > 0) {
                                    commentCountTextView.text = count.toString()
                                    commentCountTextView.visibility = View.VISIBLE
                                } else {
                                    commentCountTextView.visibility = View.GONE
                                }

                                if (error != null) {
                                    Logger.debug("onEvent: error. " + error.message)
                                }
                            }
                    }
                }
            }
            commentCountTextView.setOnClickListener {
                startDocCommentsActivity()
            }
        }
        // Can be null when the device has no default SMS app; shareWithMessages receives the same
        // value.
        val smsPackageName = Telephony.Sms.getDefaultSmsPackage(this)
        findViewById<ImageView?>(ViewIds.share_to_messages)?.apply {
            // The SMS app's own icon is shown when its package name is non-empty and known;
            // otherwise the whole parent button is hidden.
            if (!smsPackageName.isNullOrEmpty() && packageManager.getPackageInfo(smsPackageName, 0) != null) {
                setImageDrawable(packageManager.getApplicationIcon(smsPackageName))
            } else {
                (parent as? View)?.visibility = View.GONE
            }
        }
        findViewById<FrameLayout?>(ViewIds.share_to_messages_layout)?.setOnClickListener {
            shareWithMessages(smsPackageName)
        }
        findViewById<ImageView?>(ViewIds.share_to_facebook)?.apply {
            // Uses the installed Facebook app icon if one can be loaded, and falls back to a
            // bundled logo on any Throwable.
            try {
                setImageDrawable(packageManager.getApplicationIcon("com.facebook.katana"))
            } catch (t: Throwable) {
                Logger.warn("onCreate: warning. " + t.message)
                setImageResource(DrawableIds.f_logo_512)
            }
        }
        findViewById<FrameLayout?>(ViewIds.share_to_facebook_layout)?.setOnClickListener {
            shareWithFacebook()
        }
        findViewById<FrameLayout?>(ViewIds.share_to_any_layout)?.setOnClickListener {
            shareWithAny()
        }
        // When the database is unavailable or commenting is restricted, the comment bar is hidden
        // and the info FAB gets 24dp end and bottom margins in its place.
        if (!AppDatabase.isAvailable(this) ||
            contentResolver.isCommentingRestricted()
        ) {
            findViewById<View>(ViewIds.comment_bar)?.visibility = View.GONE
            findViewById<View>(ViewIds.fab_page_info)
                ?.let { fab ->
                    (fab.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        marginEnd = 24.dp
                        bottomMargin = 24.dp
                    }
                }
        }
        // Each reader-mode result is stored and triggers a menu rebuild; related articles are
        // filtered before being shown.
        feedArticleViewModel.readerModeResult.observe(this, Observer { result ->
            onReaderModeResult(result)
        })
        feedArticleViewModel.relatedItems.observe(this, Observer(::onRelatedArticles))
        // Saved state wins only when it actually holds feed_entry. Restoring this way does not
        // call markFeedEntryRead again, whereas the intent path does.
        if (savedInstanceState != null && savedInstanceState.containsKey("feed_entry")) {
            handleSavedState(savedInstanceState)
        } else {
            handleIntent(intent)
        }
    }

    override fun onPause() {
        // Hiding progress here means a spinner left by a share action is gone when the user
        // returns from the share target.
        tutorialBubble?.dismissTutorial()
        recyclerView?.pause()
        hideProgress()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        recyclerView?.resume()
        // Restores an ad that shareWithAny made invisible, animating the change within ad_frame.
        if (adView
                ?.visibility != View.VISIBLE) {
            adView
                ?.visibility = View.VISIBLE
            TransitionManager.beginDelayedTransition(findViewById<ViewGroup>(ViewIds.ad_frame))
        }
        // Any deferred block runs once and is then cleared. After that, an interstitial is
        // prepared for the next opportunity.
        pendingAction?.let { it() }
        pendingAction = null
        maybeShowInterstitial()
    }

    override fun onDestroy() {
        // Detaches the Firestore listener before the recycler is destroyed, so no snapshot updates
        // views after destruction.
        commentsRegistration?.remove()
        commentsRegistration = null
        recyclerView?.destroy()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(MenuIds.activity_feed_article, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // A null result counts as not readable and hides the item.
        menu?.findItem(ViewIds.item_reader_mode)?.isVisible = readerModeResult?.isReadable ?: false
        if (menu?.findItem(ViewIds.item_reader_mode)?.isVisible == true) {
            // The tutorial is posted 3 seconds after each menu preparation in which the item is
            // visible and the manager still wants the bubble shown.
            if (TutorialBubbleManager.shouldShowBubble(this, "reader_mode")) {
                Handler().postDelayed({ showReaderModeTutorial() }, 3000L)
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any menu action first dismisses the reader-mode tutorial.
        tutorialBubble?.dismissTutorial()
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            ViewIds.item_reader_mode -> {
                // Reader mode needs both a result and an article; if either is missing, an error
                // toast is shown.
                readerModeResult.let { result ->
                    if (result != null && feedEntry != null) {
                        ReaderModeActivity.start(this, result, feedEntry!!)
                    } else {
                        showToast(StringIds.toast_an_error_occurred)
                    }
                }
                return true
            }
            ViewIds.item_refresh -> {
                recyclerView?.reload()
                return true
            }
            ViewIds.item_copy -> {
                try {
                    (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).apply {
                        // The page title is the clip label and the current URL is the text. Any
                        // exception, including a failed service lookup, shows an error toast.
                        val clip = ClipData.newPlainText(recyclerView?.title, recyclerView?.url)
                        setPrimaryClip(clip)
                        Toast.makeText(this@FeedArticleActivity, StringIds.toast_copied_to_clipboard, Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    Toast.makeText(this, StringIds.toast_an_error_occurred, Toast.LENGTH_SHORT).show()
                }
                return true
            }
            ViewIds.item_open -> {
                try {
                    // Shows a chooser titled with the menu item's title. Any failure, such as no
                    // matching app, shows a not-found toast.
                    startActivity(Intent.createChooser(Intent(Intent.ACTION_VIEW, Uri.parse(recyclerView?.url)), item.title))
                } catch (e: Exception) {
                    Toast.makeText(this, StringIds.toast_activity_not_found, Toast.LENGTH_SHORT).show()
                }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent goes through the same routing as onCreate and replaces the current article.
        handleIntent(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both keys match what onCreate and handleSavedState read back.
        outState.putParcelable("feed_entry", feedEntry)
        outState.putBundle("base_attrs", baseAttrs)
    }

    private fun startDocCommentsActivity() {
        // Each Crashlytics breadcrumb records the simple class name, method name and line number
        // taken from a fresh Throwable's top stack frame, followed by a label.
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - startDocCommentsActivity: ")
        // Opens the comments list for the Firestore query derived from the article link. A null
        // entry shows a toast, and a null link throws inside runCatching, which logs the error and
        // shows the same toast.
        runCatching {
            feedEntry?.let { entry ->
                startActivity(
                    DocCommentsListActivity.createIntent(
                        this,
                        NewsReferences.getForumComments(NewsReferences.getForumUidForArticle(entry.link!!))
                    )
                )
            } ?: run {
                showToast(StringIds.toast_an_error_occurred)
            }
        }.onFailure { e ->
            Logger.debug("startDocCommentsActivity: error. ${e.message}")
            showToast(StringIds.toast_an_error_occurred)
        }
    }

    private fun onFeedMenuClick() {
        // The bottom sheet is added as a lifecycle observer before being shown. With no article,
        // the toast is followed by finishing the activity.
        feedEntry?.let { entry ->
            val bottomSheet = FeedMenuBottomSheet.newInstance(entry)
            lifecycle.addObserver(bottomSheet)
            bottomSheet.show(supportFragmentManager, "feed_menu_dialog")
        } ?: run {
            showToast(StringIds.toast_an_error_occurred)
            finish()
        }
    }

    override fun onItemClick(view: View?, feedEntry: FeedEntry?, position: Int) {
        // Deferred through runWhenAvailable, so an interstitial can appear first. The related
        // article then opens in a new instance of this activity, with start_from set to
        // related_article as its base attributes.
        runWhenAvailable {
            if (feedEntry == null) {
                showToast(StringIds.toast_an_error_occurred)
            } else {
                NewsMetrics.logArticleOpened(this, feedEntry, "related_article")
                FeedArticleActivity.start(this, feedEntry, bundleOf("start_from" to "related_article"))
            }
        }
    }

    private fun onReaderModeResult(result: ReaderModeResult?) {
        // Storing the result before invalidating lets onPrepareOptionsMenu read the new
        // readability flag.
        readerModeResult = result
        invalidateOptionsMenu()
    }

    /**
     * Drops any entry that shares the current article's title or its link. For example, an entry
     * with the same link but a different title is still removed.
     */
    private fun onRelatedArticles(entries: List<FeedEntry>) {
        recyclerView?.setRelatedArticles(
            entries.filter { it.title != feedEntry?.title && it.link != feedEntry?.link }
        )
    }

    override fun onSignInResult(result: ActivityResult) {
        // Only a successful sign-in refreshes the search bar's profile user.
        if (result.resultCode == Activity.RESULT_OK) {
            searchBar?.setFirebaseUser(FirebaseAuth.getInstance().currentUser)
        }
    }

    private fun showReaderModeTutorial() {
        // The bubble targets the overflow item, and nothing is shown if that view cannot be found
        // yet.
        val target = ActionItemTarget(findViewById<Toolbar>(ViewIds.toolbar), ViewIds.overflow_item)
        if (target.view != null) {
            tutorialBubble = TutorialBubble.simple(target, getString(StringIds.tutorial_reader_mode))
        }
    }

    private fun handleIntent(intent: Intent?) {
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - handleIntent: ")
        // A null intent ends the activity. Intents whose data authority is the share-link host are
        // resolved over the network; all others must carry a feed_entry extra.
        if (intent == null) {
            finish()
        } else {
            if (intent.data?.authority == "pressline.example") {
                FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - handleIntent: pressline")
                handlePressline(intent.data!!)
            } else {
                FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - handleIntent: feed-entry")
                handleFeedEntry(intent)
            }
        }
    }

    private fun handleSavedState(savedInstanceState: Bundle) {
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - handleSavedState: ")
        // Restores the article without marking it read again; a missing entry finishes the
        // activity.
        savedInstanceState.getParcelable<FeedEntry>("feed_entry")?.let { entry ->
            feedEntry = entry
            loadFeedEntry()
        } ?: run {
            finish()
        }
    }

    private fun handleFeedEntry(intent: Intent) {
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - handleFeedEntry: ")
        // Marking the article read happens only on this path, after loading. A missing extra
        // finishes the activity.
        intent.getParcelableExtra<FeedEntry>("feed_entry")?.let { entry ->
            feedEntry = entry
            loadFeedEntry()
            markFeedEntryRead()
        } ?: run {
            finish()
        }
    }

    private fun handlePressline(uri: Uri) {
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - handlePressline: ")
        // The second path segment is the article id. For example, a path of /a/123 gives segments
        // [a, 123], so the request becomes api_base_url + "getInfo?id=123". Fewer than two
        // segments finishes the activity.
        uri.pathSegments.let { segments ->
            if (segments.size < 2) {
                Logger.debug("handlePressline: invalid share url, path segment count = [${segments.size}]")
                finish()
            } else {
                val url = String.format(getString(StringIds.api_base_url) + "getInfo?id=%s", segments[1])
                val request = StringRequest(
                    url,
                    { response ->
                        try {
                            val json = JSONObject(response)
                            // The id -1L is the value markFeedEntryRead treats as not stored
                            // locally. Only link and title come from the response, and a missing
                            // key throws into the catch, which reports the failure and finishes.
                            feedEntry = FeedEntry.Builder(-1L)
                                .link(json.getString("link"))
                                .title(json.getString("title"))
                                .build()
                            logEvent("deeplink_resolved", mapOf("success" to "true"))
                            loadFeedEntry()
                        } catch (e: Exception) {
                            Logger.debug("handlePressline: error parsing response, ${e.message}")
                            Toast.makeText(this, StringIds.toast_an_error_occurred, Toast.LENGTH_LONG).show()
                            logEvent("deeplink_resolved", mapOf(
                                "success" to "false",
                                "message" to (e.message ?: "none")
                            ))
                            finish()
                        }
                    },
                    { error ->
                        Logger.debug("handlePressline: error fetching article, ${error.message}")
                        Toast.makeText(this, StringIds.toast_an_error_occurred, Toast.LENGTH_LONG).show()
                        logEvent("deeplink_resolved", mapOf(
                            "success" to "false",
                            "message" to (error.message ?: "none")
                        ))
                        finish()
                    }
                )
                // Each share link gets its own queue, and that queue is stopped once its request
                // finishes.
                val requestQueue = Volley.newRequestQueue(this)
                requestQueue.addRequestFinishedListener<String> { requestQueue.stop() }
                requestQueue.add(request)
            }
        }
    }

    private fun loadFeedEntry() {
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - loadFeedEntry: ")
        // Reads the field into a local so the null check and both uses see the same entry.
        val entry = feedEntry
        if (entry != null) {
            recyclerView?.loadFeedEntry(entry)
            feedArticleViewModel.setFeedEntry(entry)
        } else {
            Logger.warn("loadFeedEntry: invalid entry, $feedEntry")
            finish()
        }
    }

    private fun hideProgress() {
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - hideProgress: ")
        // Dismissing with state loss allowed lets this run from onPause, after state may already
        // have been saved.
        progressDialog?.dismissAllowingStateLoss()
        progressDialog = null
    }

    private fun showProgress() {
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - showProgress: ")
        progressDialog?.dismissAllowingStateLoss()
        // The dialog is shown under its class name as the fragment tag.
        progressDialog = ProgressAlertDialog.newInstance(getString(StringIds.loading)).apply {
            show(supportFragmentManager, ProgressAlertDialog::class.java.name)
        }
    }

    private fun logEvent(eventName: String, attrs: Map<String, String> = emptyMap()) {
        // Base attributes are added after the event's own, so on a shared key the base value wins.
        // For example, a base "screen" of "home" replaces the event's "feed_article".
        val attrs_ = attrs.toMutableMap()
        attrs_.putAll(baseAttrs.toStringMap())
        logAnalyticsEvent(eventName, attrs_)
    }

    private fun shareWithMessages(defaultSmsPackageName: String?) {
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - share with messages")
        // Needs a non-empty title and link. The observer is attached before the URL is requested,
        // sends one plain-text message to the default SMS package, then removes all of this
        // activity's observers on shareUrl. A failure inside runCatching shows a not-found toast.
        showProgress()
        runCatching {
            if (feedEntry?.title?.isNotEmpty() == true) {
                if (feedEntry?.link?.isNotEmpty() == true) {
                    val shareUrl = shareArticleViewModel.shareUrl
                    shareUrl.observe(this, Observer { url ->
                        hideProgress()
                        startActivity(
                            Intent(Intent.ACTION_SEND)
                                .putExtra(Intent.EXTRA_TEXT, getString(StringIds.shared_from_news_article, url))
                                .setType("text/plain")
                                .setPackage(defaultSmsPackageName)
                        )
                        shareUrl.removeObservers(this)
                    })
                    shareArticleViewModel.createShareUrl(
                        feedEntry!!.title!!,
                        feedEntry!!.link!!,
                        feedEntry!!.description,
                        feedEntry!!.imageUrl,
                        feedEntry!!.source
                    )
                } else {
                    hideProgress()
                    showToast(StringIds.toast_an_error_occurred)
                }
            } else {
                hideProgress()
                showToast(StringIds.toast_an_error_occurred)
            }
        }.onFailure { e ->
            Logger.debug("onClick: error. ${e.message}")
            hideProgress()
            showToast(StringIds.toast_activity_not_found)
        }
    }

    private fun shareWithFacebook() {
        // Follows the same steps as shareWithMessages, but opens the Facebook share dialog for the
        // URL, tagged with "#" followed by the app name.
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - share with facebook")
        showProgress()
        runCatching {
            if (feedEntry?.title?.isNotEmpty() == true) {
                if (feedEntry?.link?.isNotEmpty() == true) {
                    val shareUrl = shareArticleViewModel.shareUrl
                    shareUrl.observe(this, Observer { url ->
                        hideProgress()
                        ShareDialog.show(
                            this,
                            ShareLinkContent.Builder()
                                .setContentUrl(Uri.parse(url))
                                .setShareHashtag(
                                    ShareHashtag.Builder()
                                        .setHashtag("#" + getString(StringIds.app_name))
                                        .build()
                                )
                                .build()
                        )
                        shareUrl.removeObservers(this)
                    })
                    shareArticleViewModel.createShareUrl(
                        feedEntry!!.title!!,
                        feedEntry!!.link!!,
                        feedEntry!!.description,
                        feedEntry!!.imageUrl,
                        feedEntry!!.source
                    )
                } else {
                    hideProgress()
                    showToast(StringIds.toast_an_error_occurred)
                }
            } else {
                hideProgress()
                showToast(StringIds.toast_an_error_occurred)
            }
        }.onFailure { e ->
            Logger.debug("onClick: error. ${e.message}")
            hideProgress()
            showToast(StringIds.toast_activity_not_found)
        }
    }

    private fun shareWithAny() {
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - share with any")
        showProgress()
        // The ad is hidden while the share dialog activity is on top; onResume shows it again and
        // onPause clears the progress dialog. Without an article, progress is cleared right away
        // and the ad stays visible.
        runCatching {
            val entry = feedEntry
            if (entry != null) {
                adView?.visibility = View.INVISIBLE
                TransitionManager.beginDelayedTransition(findViewById<ViewGroup>(ViewIds.app_bar))
                ShareArticleDialogActivity.start(this, entry)
            } else {
                hideProgress()
                showToast(StringIds.toast_an_error_occurred)
                adView?.visibility = View.VISIBLE
                TransitionManager.beginDelayedTransition(findViewById<ViewGroup>(ViewIds.app_bar))
            }
        }.onFailure { e ->
            Logger.error(e, "onCreate: share error. ${e.message}")
            hideProgress()
        }
    }

    private fun markFeedEntryRead() {
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - markFeedEntryRead: ")
        // Flags the article as read and saved. If toArticleEntry yields an entry, it is stamped
        // with the current time and added to My News. The stored feed row is updated only for ids
        // other than -1L.
        feedEntry?.let { feedItem ->
            feedItem.isRead = true
            feedItem.isSaved = true
            feedItem.toArticleEntry()?.let {
                it.seenDate = Date()
                myNewsViewModel.addArticleEntry(it)
            }
            if (feedItem.id != -1L) {
                feedArticleViewModel.updateFeedEntry(feedItem)
            }
        }
    }

    override fun runWhenAvailable(block: (() -> Unit)?) {
        // If no interstitial is shown, the block runs immediately. Otherwise it replaces any
        // earlier pending block and runs on the next onResume. A null block does nothing.
        if (InterstitialHelper.tryShow(this, screenName).not()) {
            block?.let { safeBlock ->
                safeBlock()
            }
        } else {
            pendingAction = block
        }

    }

    /**
     * Prepares an interstitial for this screen; onResume calls it and ignores the returned value.
     */
    fun maybeShowInterstitial(): Boolean {
        return InterstitialHelper.prepare(
            this,
            getString(StringIds.interstitial_feed_article_v2),
            screenName
        )
    }

    companion object IntentFactory {
        /**
         * The extra keys match those read in onCreate and handleFeedEntry. The start helper does
         * not pass isDeepLink, so activities opened through start keep it false.
         */
        fun createIntent(context: Context, feedEntry: FeedEntry, baseAttrs: Bundle, isDeepLink: Boolean = false): Intent {
            return Intent(context, FeedArticleActivity::class.java)
                .putExtra("feed_entry", feedEntry)
                .putExtra("base_attrs", baseAttrs)
                .putExtra("is_deep_link", isDeepLink)
        }

        fun start(context: Context, feedEntry: FeedEntry, baseAttrs: Bundle) {
            context.startActivity(createIntent(context, feedEntry, baseAttrs))
        }
    }
}
