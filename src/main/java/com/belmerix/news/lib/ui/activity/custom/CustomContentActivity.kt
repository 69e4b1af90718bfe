/*
 * Runs the news home screen. A bottom navigation swaps a headlines pager, a trending list and a
 * followed-feeds list in one fragment container, or opens an overflow sheet instead. A tab strip
 * is rebuilt from the view model's state and forwards selections to whichever attached fragment
 * implements TabSelectionListener. Each launch or new intent is routed by its action string: most
 * actions first show the headlines pager once the root view is attached, then open a secondary
 * screen after a short delay. onResume consumes the flags set elsewhere: a changed force-English
 * preference causes a recreate, one-time permission prompts run next, and the click count decides
 * whether an open ad is preloaded.
 */
package com.belmerix.news.lib.ui.activity.custom

import android.content.Context
import android.content.Intent
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.core.view.doOnAttach
import androidx.core.view.postDelayed
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belmerix.ads.ui.ActivityOpenAdActivity
import com.belmerix.launcher3.location.LocationManager
import com.belmerix.news.lib.R
import com.belmerix.news.lib.config.NewsServerValues
import com.belmerix.news.lib.data.news.model.NewsArticleBuilder
import com.belmerix.news.lib.notification.NewsNotificationManager
import com.belmerix.news.lib.reporting.NewsAnalyticsService
import com.belmerix.news.lib.ui.activity.SearchNewsArticlesActivity
import com.belmerix.news.lib.ui.activity.article.NewsArticleActivity
import com.belmerix.news.lib.ui.activity.custom.fragment.headlines.HeadlineNewsPagerFragment
import com.belmerix.news.lib.ui.activity.custom.fragment.mynews.MyNewsFragment
import com.belmerix.news.lib.ui.activity.custom.fragment.trends.TrendingNewsFragment
import com.belmerix.news.lib.ui.activity.games.GamesCategoriesActivity
import com.belmerix.news.lib.activity.LiveNewsActivity
import com.belmerix.news.lib.activity.settings.CustomContentSettingsActivity
import com.belmerix.news.lib.ui.activity.share.ShareArticleDialogActivity
import com.belmerix.news.lib.activity.weather.WeatherDetailsActivity
import com.belmerix.news.lib.ui.sheets.CustomContentBottomSheet
import com.belmerix.news.lib.util.NewsArticleActions
import com.belmerix.tutorial.bubble.utils.TutorialBubbleManager
import dagger.hilt.android.AndroidEntryPoint
import app.core.ArticleListener
import app.core.BlockedUsersPrefs
import app.core.SharedPreferenceLiveData.BooleanPreferenceLiveData
import app.core.CustomTabsHelper
import app.core.DebugChecks
import app.core.DimensionUtils
import app.core.FragmentUtils
import app.core.KeyboardUtils
import app.core.MainScreenBinding
import app.core.NewsArticleItem2
import app.core.NotificationPermissionRequester as NotificationPermissionHandler
import com.belmerix.launcher3.settings.Settings as PreferenceStore
import com.belmerix.news.lib.activity.CustomContentViewModel as PreferencesViewModel
import com.belmerix.news.lib.activity.ContentUpdate as SectionsUpdate
import app.core.ToastUtils
import app.core.ViewBinder
import app.core.WeatherItem
import app.core.logClick
import app.core.logEvent
import app.core.logException
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Implements ArticleListener and ViewBinder<WeatherItem> so list items in the hosted fragments can
 * report article, overflow, share and weather clicks back to this activity.
 */
@AndroidEntryPoint
class CustomContentActivity : HiltCustomContentActivity(), ViewBinder<WeatherItem>, ArticleListener {

    /**
     * Used as the "start_from" article argument, the "screen" search analytics value and the
     * screen passed to the open-ad preload.
     */
    override val screenName: String = "custom_content_activity"

    /**
     * Set in onArticleClick to the current time only when ActivityOpenAdActivity.start returns
     * true; otherwise it keeps its previous value.
     */
    private var lastAdTime: Long = 0

    /**
     * Incremented on each article click; onResume preloads an open ad only when this count is
     * even.
     */
    private var itemClickCount = 0

    /**
     * Null until onCreate finishes wiring the views, so callbacks that fire earlier see null and
     * skip their work through the safe calls.
     */
    private var binding: MainScreenBinding? = null
    /**
     * The attached fragment that receives tab selections; it is replaced only when a newly
     * attached fragment implements the interface, and is otherwise kept.
     */
    private var tabSelectionListener: TabSelectionListener? = null
    /**
     * True while the force-English preference differs from the value read in onCreate; onResume
     * recreates the activity when it is set.
     */
    private var forceEnglishChanged = false

    /**
     * Arms double-press-to-exit on the headlines tab; it is cleared again 2.5 s after the first
     * press.
     */
    private var backPressArmed = false

    private var pendingAction: (() -> Unit)? = null

    @Inject
    lateinit var locationManager: LocationManager

    @Inject
    lateinit var analyticsService: NewsAnalyticsService

    @Inject
    lateinit var notificationPermissionHandler: NotificationPermissionHandler

    private val preferencesViewModel: PreferencesViewModel by viewModels()

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * Activity Result API requires; a granted result refreshes the stored locality.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            onLocationPermissionResult(granted)
        }

    /**
     * Contract for fragments that react to the shared TabLayout in the activity's toolbar area.
     */
    interface TabSelectionListener {
        fun onTabSelected(tab: TabLayout.Tab)
        /**
         * Optional hook with an empty default, called whenever such a fragment attaches so it can
         * keep a reference to the tab strip.
         */
        fun setTabLayout(tabLayout: TabLayout) {}
    }

    /**
     * Routes an intent by its action. The five actions that launch another screen show the
     * headlines pager first and open the target 200 ms later, so pressing back from that screen
     * lands on headlines. TRENDING and MY_NEWS select their bottom-nav item instead. Any other
     * action, including none, shows headlines. A separate check then opens an article built from
     * push-message extras.
     */
    private fun handleIntentAction(intent: Intent?) {
        // Crashlytics breadcrumb built from the current stack frame, so it names this class and
        // method together with the intent action.
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - action = [${intent?.action}]")
        val action = intent?.action
        if(action ==  "$packageName.intent.action.NEWS_SETTINGS") {
            logClick("toolbar_settings_clicked")
            // Deferred until the root view is attached, because the fragment transaction needs the
            // container to be in the hierarchy.
            runOnPagerAttached {
                showHeadlineNewsFragment(intent)
            }
            // Runs about 200 ms later on lifecycleScope; if the activity is destroyed first, the
            // coroutine is cancelled and the settings screen never opens.
            runDelayed {
                startNewsSettingsForResult()
            }
            // Clearing the action means any later read of this same Intent object no longer sees
            // it and does not route it again.
            intent?.action = null
        }  else if (action == "$packageName.intent.action.WEATHER_DETAILS") {
            // The widget source string is only logged to analytics; a null or missing extra skips
            // the event.
            intent?.extras?.getString("EXTRA_FROM_NEWS_CLOCK_WIDGET")?.let { source ->
                logEvent("appwidget_clicked", LinkedHashMap<String, String>().apply { put("app_widget_news_clock", source) })
            }
            runOnPagerAttached {
                showHeadlineNewsFragment(intent)
            }
            runDelayed {
                startWeatherDetailsActivity()
            }
            intent?.action = null
        } else if (action == "$packageName.intent.action.PODCASTS") {
            logClick("toolbar_podcasts_clicked")
            runOnPagerAttached {
                showHeadlineNewsFragment(intent)
            }
            runDelayed {
                startPodcastsActivity()
            }
            intent?.action = null
        } else if (action == "$packageName.intent.action.LIVE_NEWS") {
            logClick("toolbar_video_clicked")
            runOnPagerAttached {
                showHeadlineNewsFragment(intent)
            }
            runDelayed {
                startLiveNewsActivity()
            }
            intent?.action = null
        } else if (action == "$packageName.intent.action.PLAY_GAMES") {
            logClick("toolbar_games_clicked")
            runOnPagerAttached {
                showHeadlineNewsFragment(intent)
            }
            runDelayed {
                startPlayGamesActivity()
            }
            intent?.action = null
        } else if (action == "$packageName.intent.action.TRENDING") {
            logClick(
                "toolbar_trending_clicked"
            )
            // Setting selectedItemId fires onBottomNavItemSelected, which also shows the trending
            // fragment; the explicit call after it repeats the same replace on the reused tagged
            // instance.
            runOnPagerAttached {
                binding?.bottomNav?.selectedItemId =
                    R.id.nav_trending
                showTrendingNewsFragment()
            }
        } else if (action == "$packageName.intent.action.MY_NEWS") {
            logClick(
                "toolbar_news_clicked"
            )
            runOnPagerAttached {
                binding?.bottomNav?.selectedItemId = R.id.nav_my_news
                showFollowedFeedsFragment()
            }
        } else {
            if (action == "$packageName.intent.action.HOME") {
                logClick("toolbar_home_clicked")
            }
            // Covers HOME, a null action and any unknown action; only HOME is logged as a toolbar
            // click.
            runOnPagerAttached {
                showHeadlineNewsFragment(intent)
            }
        }

        // Only an intent that carries all five extras is treated as a push article; if any one is
        // absent, nothing is opened.
        if (intent?.hasExtra("google.message_id") == true &&
            intent.hasExtra("title") &&
            intent.hasExtra("body") &&
            intent.hasExtra("article_url") &&
            intent.hasExtra("image_url")
        ) {
            try {
                val title = intent.extras?.getString("title") ?: ""
                val body = intent.extras?.getString("body") ?: ""
                val articleUrl = intent.extras?.getString("article_url") ?: ""
                val imageUrl = intent.extras?.getString("image_url")
                // The article gets a fixed id of "0". Missing strings become empty, so the builder
                // always receives non-null title, URL, media and excerpt.
                val article = NewsArticleBuilder("0", title, articleUrl)
                    .media(imageUrl ?: "")
                    .excerpt(body)
                    .build()
                NewsArticleActivity.start(this, article)
                // Removing the message id makes a second pass over this same Intent skip the
                // article launch.
                intent.removeExtra("google.message_id")
            } catch (t: Throwable) {
                Timber.e("handleIntentAction: error parsing extras. ${t.message}")
            }
        }
    }

    private fun onLocationPermissionResult(granted: Boolean) {
        if (granted) {
            updateLocation()
        }
    }
    /**
     * Reports a screen_view whose name joins the activity's simple class name with the section,
     * e.g. "Headlines" gives "CustomContentActivity_Headlines".
     */
    private fun logScreenView(screenClass: String) {
        logEvent(
                "screen_view",
                mapOf(
                        "screen_class" to CustomContentActivity::class.java.simpleName,
                        "screen_name" to CustomContentActivity::class.java.simpleName + "_" + screenClass,
                )
        )
    }

    /**
     * Settings are opened through this launcher so their result can be observed; it is registered
     * at construction for the same reason as the permission launcher.
     */
    private val settingsLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                onSettingsResult(result)
            }

    /**
     * A RESULT_OK from settings recreates the activity so that changed preferences are applied to
     * the whole screen.
     */
    private fun onSettingsResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            recreate()
        }
    }

    private fun resetBackPressed() {
        backPressArmed = false
    }

    /**
     * Returning true lets BottomNavigationView mark the item as selected. "More" returns false, so
     * the sheet opens while the previous item stays highlighted. Each content switch first resets
     * the view model state.
     */
    private fun onBottomNavItemSelected(item: MenuItem): Boolean {
        var handled = false
        when (item.itemId) {
            R.id.nav_headlines -> {
                preferencesViewModel.resetState()
                showHeadlineNewsFragment(intent)
                handled = true
            }
            R.id.nav_trending -> {
                preferencesViewModel.resetState()
                showTrendingNewsFragment()
                handled = true
            }
            R.id.nav_my_news -> {
                preferencesViewModel.resetState()
                showFollowedFeedsFragment()
                handled = true
            }
            R.id.nav_more -> {
                showMoreOptionsBottomSheet()
            }
        }
        // Rebuilds the options menu so onPrepareOptionsMenu can show search only while headlines
        // is selected.
        invalidateOptionsMenu()
        return handled
    }

    private fun onBottomNavItemReselected(item: MenuItem) {
        // Reselecting headlines refreshes the existing pager found by its tag. If no pager is
        // present, it shows a new one built from the activity's intent.
        if (item.itemId == R.id.nav_headlines) {
            val headlineNewsPagerFragment = supportFragmentManager.findFragmentByTag(
                HeadlineNewsPagerFragment::class.java.name
            )
            (headlineNewsPagerFragment as? HeadlineNewsPagerFragment)?.refreshFeeds() ?: showHeadlineNewsFragment(
                intent
            )
            // Debug builds also post a test notification on each headlines reselect.
            if (DebugChecks.isDebugBuild(this)) {
                NewsNotificationManager.getInstance().postDebugNotification(this)
            }
        }
    }

    /**
     * Compares against the value read in onCreate, not against the previous emission. Example:
     * initial false, set to true, flag becomes true; set back to false, flag becomes false, so no
     * recreate happens.
     */
    private fun onForceEnglishChanged(oldValue: Boolean?, newValue: Boolean?) {
        this.forceEnglishChanged = oldValue != newValue
    }

    /**
     * Rebuilds the tab strip from each state emission. Tabs are added without selecting them, and
     * the strip stays hidden when nothing is added.
     */
    private fun observeTabs(sectionsUpdate: SectionsUpdate) {
        binding?.tabs?.let { tabLayout: TabLayout ->
            tabLayout.removeAllTabs()
            for (tab in sectionsUpdate.tabs) {
                // Only tabs created for this TabLayout are added; a tab whose parent is another
                // layout is skipped.
                if (tab.parent == tabLayout) {
                    tabLayout.addTab(tab, false)
                }
            }
            if (tabLayout.tabCount > 0) {
                tabLayout.visibility = View.VISIBLE
                // Selection waits 100 ms so the newly added tabs can be laid out before the strip
                // scrolls to them.
                tabLayout.postDelayed({ selectTabLater(tabLayout, sectionsUpdate) }, 100L)
            } else {
                tabLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Selects the tab at sectionsUpdate.index in the update's own list. With three tabs and index
     * 2, the third tab is selected and the indicator scrolls to position 2.
     */
    private fun selectTabLater(tabLayout: TabLayout, sectionsUpdate: SectionsUpdate) {
        tabLayout.selectTab(sectionsUpdate.tabs[sectionsUpdate.index])
        // An offset of 0 with updateSelectedText true puts the indicator exactly on the tab and
        // restyles its label as selected.
        tabLayout.setScrollPosition(
                sectionsUpdate.index, 0.0f, true
        )
    }

    private fun startLiveNewsActivity() {
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - onStartLiveNewsActivity")
        LiveNewsActivity.start(this@CustomContentActivity)
    }

    private fun startNewsSettingsForResult() {
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - onStartNewsSettingsForResult")
        settingsLauncher.launch(
                Intent(
                        this@CustomContentActivity,
                        CustomContentSettingsActivity::class.java
                )
        )
    }

    private fun startPlayGamesActivity() {
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - onStartPlayGamesActivity")
        GamesCategoriesActivity.start(this@CustomContentActivity)
    }

    private fun startPodcastsActivity() {
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - onStartPodcastsActivity")
        com.garvolor.casts.lib.CustomContentActivity.start(this, 3)
    }

    private fun startWeatherDetailsActivity() {
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - onStartWeatherDetailsActivity")
        WeatherDetailsActivity.start(this@CustomContentActivity)
    }

    /**
     * Runs the action after delayMs, 200 ms by default, inside lifecycleScope, so it is dropped if
     * the lifecycle ends during the wait.
     */
    private fun runDelayed(delayMs: Long = 200L, action: () -> Unit) {
        lifecycleScope.launch {
            delay(delayMs)
            action()
        }
    }

    /**
     * doOnAttach runs the action immediately if the root is already attached, otherwise once it
     * attaches. With a null binding, the action never runs.
     */
    private fun runOnPagerAttached(action: () -> Unit) {
        lifecycleScope.launch {
            binding?.root?.doOnAttach { action() }
        }
    }

    private fun showFollowedFeedsFragment() {
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - showFollowedFeedsFragment")
        logScreenView("MyNews")
        // Reuses the fragment tagged with its class name when present, so switching back keeps the
        // existing instance instead of creating a new one.
        val fragment = supportFragmentManager.findFragmentByTag(
                MyNewsFragment::class.java.name
        ) ?: MyNewsFragment()
        FragmentUtils.doOnFragmentViewCreated(supportFragmentManager, fragment) {
            findViewById<AppBarLayout>(R.id.app_bar)?.elevation = DimensionUtils.dpToPx(4).toFloat()
        }
        // commitAllowingStateLoss lets this run from delayed or attach callbacks after state has
        // been saved without throwing, though such a transaction can be lost on restore.
        supportFragmentManager.beginTransaction().replace(
                R.id.fragment_container, fragment,
                MyNewsFragment::class.java.name
        ).commitAllowingStateLoss()
    }

    private fun showHeadlineNewsFragment(intent: Intent?) {
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - showHeadlineNewsFragment")
        logScreenView("Headlines")
        // Reuses the tagged pager when present and passes it the intent's topic_id only when the
        // extra is set (not -1). Otherwise a new pager is created with the intent's topic id,
        // which can be -1 or, with no intent, null.
        val fragment = supportFragmentManager.findFragmentByTag(
                HeadlineNewsPagerFragment::class.java.name
        )?.apply {
            intent?.getLongExtra("topic_id", -1L)
                    ?.takeIf { it != -1L }
                    ?.let { (this as HeadlineNewsPagerFragment).updateTopicId(it) }
        } ?: HeadlineNewsPagerFragment.newInstance(intent?.getLongExtra("topic_id", -1L))
        // Once the pager's view exists, the app bar gets 4 dp elevation and the feeds are
        // refreshed, so a reused pager also reloads.
        FragmentUtils.doOnFragmentViewCreated(supportFragmentManager, fragment) {
            findViewById<AppBarLayout>(R.id.app_bar)?.elevation = DimensionUtils.dpToPx(4).toFloat()
            (fragment as HeadlineNewsPagerFragment).refreshFeeds()
        }
        // The class-name tag is what findFragmentByTag looks up on reselect and on later intents.
        supportFragmentManager.beginTransaction().replace(
                R.id.fragment_container, fragment,
                HeadlineNewsPagerFragment::class.java.name
        ).commitAllowingStateLoss()
    }

    private fun showMoreOptionsBottomSheet() {
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - showMoreOptionsBottomSheet")
        logScreenView("Overflow")
        CustomContentBottomSheet.show(supportFragmentManager)
    }

    private fun showTrendingNewsFragment() {
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - showTrendingNewsFragment")
        logScreenView("Trending")
        val fragment = supportFragmentManager.findFragmentByTag(
                TrendingNewsFragment::class.java.name
        ) ?: TrendingNewsFragment()
        FragmentUtils.doOnFragmentViewCreated(supportFragmentManager, fragment) {
            findViewById<AppBarLayout>(R.id.app_bar)?.elevation = DimensionUtils.dpToPx(4).toFloat()
        }
        supportFragmentManager.beginTransaction().replace(
                R.id.fragment_container, fragment,
                TrendingNewsFragment::class.java.name
        ).commitAllowingStateLoss()
    }

    /**
     * Converts the last known location into a display place name and saves it under
     * "launcher.locality". A null location stores nothing, and any exception is logged and
     * reported instead of propagating.
     */
    private fun updateLocation() {
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - updateLocation")
        lifecycleScope.launch {
            runCatching {
                val locationResult = locationManager.getLastKnownLocation()
                if (locationResult != null) {
                    val address = locationResult.toAddress()
                    // Picks the first non-empty field. A US address with locality "Austin" and
                    // adminArea "Texas" gives "Austin Texas"; elsewhere the locality alone is
                    // used; if every field is empty, the device locale's country name is the
                    // fallback.
                    val locality = when {
                        address.countryCode == Locale.US.country && !address.locality.isNullOrEmpty() && !address.adminArea.isNullOrEmpty() -> {
                            address.locality + " " + address.adminArea
                        }
                        !address.locality.isNullOrEmpty() -> address.locality
                        !address.adminArea.isNullOrEmpty() -> address.adminArea
                        !address.subAdminArea.isNullOrEmpty() -> address.subAdminArea
                        !address.subLocality.isNullOrEmpty() -> address.subLocality
                        !address.countryName.isNullOrEmpty() -> address.countryName
                        else -> Locale.getDefault().displayCountry
                    }
                    locality?.let {
                        PreferenceStore.getInstance(this@CustomContentActivity)
                                .putString("launcher.locality", it)
                    }
                } else {
                    null
                }
            }.onFailure { t ->
                Timber.e("updateLocation: error. ${t.message}")
                // The failure is wrapped in a RuntimeException that keeps the original as its
                // cause.
                logException(e = RuntimeException("location error, ${t.message}", t))
            }
        }
    }

    /**
     * Builds the article intent with source and topic-category arguments, then hands it to
     * ActivityOpenAdActivity, which starts the article and reports whether it started an ad.
     */
    override fun onArticleClick(v: View?, item: NewsArticleItem2, position: Int) {
        val intentArticle = item.article
        // A missing topic sends an empty "type" string rather than null.
        val args = bundleOf(
            "start_from" to screenName,
            "key" to item.article.source,
            "type" to (item.topic?.category ?: "")
        )
        val intent = NewsArticleActivity.newIntent(
            this,
            intentArticle,
            args
        )
        val start = ActivityOpenAdActivity.start(
            this,
            intent,
            source = item.article.source
        )
        lastAdTime = if (start) System.currentTimeMillis() else lastAdTime
        analyticsService.trackClick(item.article, position)
        // onResume reads this counter's parity. Starting from 0, the first resume preloads, one
        // click leaves it odd and skips the preload, and a second click makes it even again.
        itemClickCount++
    }

    /**
     * Any weather item opens the weather details screen; the view, item and position are ignored.
     */
    override fun bindView(v: View?, item: WeatherItem, position: Int) {
        WeatherDetailsActivity.start(this)
    }

    override fun onOverflowClick(v: View?, item: NewsArticleItem2, position: Int) {
        // The popup needs an anchor view, so a null view shows nothing.
        if (v == null) return
        NewsArticleActions.showPopupMenu(
            this, v, Gravity.END,
            listOf(
                NewsArticleActions.SaveForLaterAction(this, item.article),
                NewsArticleActions.ShareArticleAction(this, item.article),
                NewsArticleActions.BlockSourceAction(this, item.article),
                NewsArticleActions.ReportArticleAction(this, item.article),
                NewsArticleActions.VisitSourceAction(this, item.article)
            )
        )
    }

    override fun onShareClick(v: View?, item: NewsArticleItem2, position: Int) {
        ShareArticleDialogActivity.start(this, item.article)
    }

    /**
     * Back is handled in order: it is swallowed while search is open; a non-first tab returns to
     * tab 0; on headlines, a second press within 2.5 s exits; on any other bottom-nav item, it
     * switches to headlines.
     */
    override fun onBackPressed() {
        if (binding?.searchBar?.isSearchOpen == true) return
        if ((binding?.tabs?.selectedTabPosition ?: 0) > 0) {
            binding!!.tabs.selectTab(binding!!.tabs.getTabAt(0))
            return
        }

        if (binding?.bottomNav?.selectedItemId == R.id.nav_headlines) {
            if (backPressArmed) {
                super.onBackPressed()
                return
            }
            ToastUtils.show(this@CustomContentActivity, R.string.press_back_again_to_exit)
            // Example: a press at 0 s shows the toast and arms; a press at 1 s exits; a press at 3
            // s finds the flag cleared and shows the toast again.
            postDelayedTask({
                resetBackPressed()
            }, 2500L)
            backPressArmed = true
            return
        }
        // Switching the selected item triggers onBottomNavItemSelected, which swaps in the
        // headlines fragment.
        binding!!.bottomNav.selectedItemId = R.id.nav_headlines
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - onCreate")
        // Inflates the layout via data binding; the binding gets this activity as its lifecycle
        // owner so bound LiveData updates only while the activity is active.
        val t: MainScreenBinding = DataBindingUtil.setContentView(this, R.layout.activity_custom_content)
        t.setLifecycleOwner(this@CustomContentActivity)
        setSupportActionBar(t.toolbar)
        // The bottom nav is hidden while the soft keyboard is visible and shown again when it
        // closes.
        KeyboardUtils.setOnVisibilityChangedListener(t.root) { visible ->
            t.bottomNav.visibility = if (visible) View.GONE else View.VISIBLE
        }
        KeyboardUtils.doOnKeyboardHidden(t.root) {
            val blockedUsersCount = BlockedUsersPrefs.getAppOpenCount(this)
            // The overflow tutorial bubble is considered only after the app-open count read from
            // BlockedUsersPrefs reaches 5, and only if TutorialBubbleManager still allows the
            // "nav_overflow" bubble.
            if (blockedUsersCount >= 5 && TutorialBubbleManager.shouldShowBubble(
                    this,
                    "nav_overflow"
                )
            ) {
                binding?.bottomNav?.let {
                    val moreMenuItem: View? = it.findViewById(R.id.nav_more)
                    // Waits 250 ms after the keyboard hides so the "More" item has settled before
                    // the bubble is anchored to it.
                    moreMenuItem?.postDelayed(250) {
                        TutorialRunnable(moreMenuItem, this).run()
                    }
                }
            }
        }

        t.searchBar.setLifecycle(lifecycle)
        t.searchBar.setOnSearchSubmitListener { _, searchMode, query ->
            logEvent("search_submit", mapOf("key" to searchMode.name, "screen" to screenName))
            // NEWS mode searches articles in the app; any other mode runs a web search through
            // CustomTabsHelper.
            if(searchMode == SearchMode.NEWS) {
                SearchNewsArticlesActivity.start(this, query)
            } else {
                CustomTabsHelper.doWebSearch(this, query)
            }
        }

        t.searchBar.setOnProfileImageClickListener {
            openProfile()
        }

        // The extra is removed once used, so later reads of this intent do not focus the search
        // bar again.
        if(intent != null && intent.getBooleanExtra("focus_search_bar", false)) {
            getIntent().removeExtra("focus_search_bar")
            t.searchBar.requestSearchFocus()
        }

        // Tab selections go to whichever fragment is the current tabSelectionListener; unselect
        // and reselect are ignored.
        t.tabs.addOnTabSelectedListener(
                object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        Timber.d("onTabSelected: position = [${tab.position}]")
                        tabSelectionListener?.onTabSelected(tab)
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {}

                    override fun onTabReselected(tab: TabLayout.Tab) {}
                }
        )
        // Starts hidden; observeTabs shows the strip only when a state update supplies tabs.
        t.tabs.visibility = View.GONE
        t.bottomNav.apply {
            setOnItemSelectedListener { item -> onBottomNavItemSelected(item) }
            setOnItemReselectedListener { item -> onBottomNavItemReselected(item) }
            (0 until menu.size()).forEach { index ->
                val menuItem = menu.getItem(index)
                menuItem.icon?.let {
                    // Wraps each icon with 8 dp of bottom inset, which raises it within its item.
                    menuItem.icon = InsetDrawable(
                        it, 0,
                        0, 0, DimensionUtils.dpToPxInt(8)
                    )
                }
            }
        }
        // Assigned only after all views are wired, so safe calls made before this line treat the
        // binding as absent.
        this.binding = t

        // After a restore, the container may already hold a fragment; if it implements
        // TabSelectionListener, it is adopted and given the tab strip right away.
        supportFragmentManager.findFragmentById(R.id.fragment_container).let { fragment ->
            tabSelectionListener = (fragment as? TabSelectionListener)?.apply {
                binding?.tabs?.let { tabLayout ->
                    setTabLayout(tabLayout)
                }
            }

            // The recursive flag also reports child fragments, so a nested fragment implementing
            // TabSelectionListener becomes the listener when it attaches.
            supportFragmentManager.registerFragmentLifecycleCallbacks(object :
                    FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentAttached(
                        fm: FragmentManager,
                        f: Fragment,
                        context: Context
                ) {
                    // A fragment that does not implement the interface leaves the previous
                    // listener in place.
                    tabSelectionListener = if (f is TabSelectionListener) f else tabSelectionListener
                    binding?.tabs?.let { tabLayout ->
                        tabSelectionListener?.setTabLayout(tabLayout)
                    }
                }
            }, true)

            // The starting value is captured once here; each later emission is compared against
            // it.
            val forceEnglishInitial = PreferenceStore.getInstance(this).getBoolean(
                    "pref_force_english", false
            )
            val forceEnglishLiveData = BooleanPreferenceLiveData(
                    PreferenceStore.getInstance(this).prefs,
                    "pref_force_english", forceEnglishInitial
            )
            forceEnglishLiveData.observe(this, Observer { newValue: Boolean? ->
                onForceEnglishChanged(
                        forceEnglishInitial,
                        newValue
                )
            })
            // Every view model state emission rebuilds the tab strip.
            preferencesViewModel.getState
                .observe(this, Observer { sectionsUpdate ->
                    observeTabs(sectionsUpdate)
                })

            // The prompt is driven by a server-configured value before the launch intent is
            // routed.
            notificationPermissionHandler.promptForPermission(NewsServerValues.getNotificationPermPrompt(this))
            // Routes the launch intent last, after the binding, listeners and observers exist.
            handleIntentAction(getIntent())
        }
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.custom_content, menu)
        return true
    }

    /**
     * Handles the delivered intent directly; getIntent() is left unchanged.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntentAction(intent)
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar settings item uses the same result launcher as the NEWS_SETTINGS action, so
        // a RESULT_OK also recreates the activity.
        return if (item.itemId == R.id.action_settings) {
            startNewsSettingsForResult()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Search is visible only while headlines is the selected bottom-nav item.
        menu.findItem(R.id.action_search)?.isVisible = binding?.bottomNav?.selectedItemId ==
                R.id.nav_headlines
        val intent = intent
        // A SEARCH action expands the search view once; clearing the action keeps later menu
        // rebuilds from expanding it again.
        if (intent?.action == "$packageName.intent.action.SEARCH") {
            intent.action = null
            logClick("toolbar_search_clicked")
            menu.findItem(
                    R.id.action_search
            )?.expandActionView()
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Recreating here applies a changed force-English preference, and the rest of resume is
        // skipped until the new instance resumes.
        if (forceEnglishChanged) {
            recreate()
            return
        }
        // Location permission is requested at most once per install, because the flag is stored
        // before launching. An existing grant skips the request and allows the notification branch
        // to be checked instead.
        if (!PreferenceStore.getInstance(this).getBoolean("custom.has_requested_location_perm", false)
            && !DebugChecks.hasPermission(this, "android.permission.ACCESS_FINE_LOCATION")
        ) {
            val requested = runCatching {
                PreferenceStore.getInstance(this).putBoolean("custom.has_requested_location_perm", true)
                permissionLauncher.launch("android.permission.ACCESS_FINE_LOCATION")
            }
            // After a launched request, this resume stops; the remaining steps run on the next
            // resume.
            if (requested.isSuccess) return
        } else if (!PreferenceStore.getInstance(this).getBoolean("custom.has_requested_notification_perm", false)
            && !NotificationManagerCompat.from(this).areNotificationsEnabled()
        ) {
            val requested = runCatching {
                PreferenceStore.getInstance(this).putBoolean("custom.has_requested_notification_perm", true)
                // Android O and newer read the package from the EXTRA_APP_PACKAGE key. Older
                // versions use the "app_package" and "app_uid" extras, so both forms are built
                // here.
                startActivity(
                    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                            .putExtra("android.provider.extra.APP_PACKAGE", packageName)
                    } else {
                        Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                            .putExtra("app_package", packageName)
                            .putExtra("app_uid", applicationInfo.uid)
                    }).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
                logEvent("request_permission", mapOf("key" to "APP_NOTIFICATION_SETTINGS"))
            }
            // As with location, the notification settings screen is opened at most once, and this
            // resume ends after opening it.
            if (requested.isSuccess) return
        }
        pendingAction?.invoke()
        pendingAction = null
        // The open ad is preloaded only on an even click count, e.g. counts 0, 2 and 4.
        if (itemClickCount % 2 == 0) {
            ActivityOpenAdActivity.loadAd(this, getString(R.string.activity_open_ad_unit_id), screenName)
        }
    }

    companion object {

        private val generatedViewId = View.generateViewId()

        /**
         * Every factory targets this activity with a package-prefixed action that
         * handleIntentAction matches. topic_id selects a headline topic, and focus_search_bar
         * makes onCreate focus the search bar.
         */
        fun homeIntent(context: Context, topicId: Long? = null, focusSearchBar: Boolean = false): Intent {
            return Intent(context, CustomContentActivity::class.java)
                .setAction("${context.packageName}.intent.action.HOME")
                .putExtra("topic_id", topicId)
                .putExtra("focus_search_bar", focusSearchBar)
        }

        fun liveNewsIntent(context: Context): Intent {
            return Intent(context, CustomContentActivity::class.java)
                .setAction("${context.packageName}.intent.action.LIVE_NEWS")
        }

        fun myNewsIntent(context: Context): Intent {
            return Intent(context, CustomContentActivity::class.java)
                .setAction("${context.packageName}.intent.action.MY_NEWS")
        }

        fun newsSettingsIntent(context: Context): Intent {
            return Intent(context,
                    CustomContentActivity::class.java).setAction("${context.packageName}.intent.action.NEWS_SETTINGS"
            )
        }

        fun playGamesIntent(context: Context): Intent {
            return Intent(context,CustomContentActivity::class.java).setAction("${context.packageName}.intent.action.PLAY_GAMES")
        }

        fun podcastsIntent(context: Context): Intent {
            return Intent(context, CustomContentActivity::class.java).setAction("${context.packageName}.intent.action.PODCASTS")
        }

        fun trendingIntent(context: Context): Intent {
            return Intent(context, CustomContentActivity::class.java).setAction("${context.packageName}.intent.action.TRENDING")
        }

        /**
         * The optional source is stored as an extra and later logged as the widget click source.
         */
        fun weatherDetailsIntent(
            context: Context,
            fromNewsClockWidget: String? = null
        ): Intent {
            return Intent(context, CustomContentActivity::class.java)
                .setAction("${context.packageName}.intent.action.WEATHER_DETAILS")
                .putExtra("EXTRA_FROM_NEWS_CLOCK_WIDGET", fromNewsClockWidget)
        }

        /**
         * Starts without an action, so routing falls to the default branch and shows headlines
         * without logging a home click.
         */
        fun startHome(context: Context, topicId: Long? = null, focusSearchBar: Boolean = false) {
            context.startActivity(
                    Intent(context, CustomContentActivity::class.java)
                            .putExtra("topic_id", topicId)
                            .putExtra("focus_search_bar", focusSearchBar)
            )
        }
    }

    /**
     * After a successful sign-in, the search bar receives the current Firebase user, which may
     * still be null if no user is signed in.
     */
    override fun onSignInResult(result: ActivityResult) {
        if(result.resultCode == RESULT_OK) {
            binding?.searchBar?.setFirebaseUser(FirebaseAuth.getInstance().currentUser)
        }
    }
}
