/*
 * Runs the launcher's search screen, which turns typed text, picked suggestions, shared text,
 * search intents and quick links into web pages, app launches or offer handling. Each submit path
 * ends in loadSearchUrl, which builds a tracked search URI from the current query field, opens it
 * in a Custom Tab, saves the query as a recent suggestion and logs the submit. The query field
 * holds the search text and is written by the launch intent, the SearchView listeners, onNewIntent
 * and updateSearchBarQuery. The Custom Tabs service is bound in onStart and unbound in onStop, so
 * tabs opened in between can use its session. Quick links come from the view model; up to five are
 * shown and get impression calls, and the full list is cached to a JSON file.
 */
package com.belmerix.launcher3.search

import android.app.PendingIntent
import android.app.SearchManager
import android.app.TaskStackBuilder
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.SearchRecentSuggestions
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.android.launcher3.R
import com.android.launcher3.Utilities
import com.android.launcher3.util.PackageUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.belmerix.apps.cpa.model.CpaOffer
import com.belmerix.api.search.model.QuickLink
import com.belmerix.api.search.model.QuickLinksResponse
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.launcher3.search.feed.SearchFeed
import com.belmerix.spoco.articles.ui.MobileWebArticleActivity
import com.belmerix.spoco.articles.MobileWebArticlesUtil
import com.belmerix.spoco.model.SponsoredContentArticle
import com.belmerix.utilities.reporting.FirebaseRequests
import dagger.hilt.android.AndroidEntryPoint
import app.core.ArticleClickListener
import app.core.BitmapUtils
import app.core.BrowserOpener
import app.core.CpaOfferClickHandler
import app.core.BrowserCallback as CustomTabsFallback
import app.core.DimensionUtils
import com.belmerix.launcher3.settings.Settings as PreferenceStore
import app.core.ToastUtils
import app.core.logEvent
import app.core.logException
import timber.log.Timber
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Request

@AndroidEntryPoint
class LauncherSearchActivity :
    HiltSearchActivityBase(),
    ArticleClickListener,
    SearchFeed.SearchFeedCallback {

    /**
     * Static entry points, plus the URI and Custom Tabs builders that they and the instance
     * methods share.
     */
    companion object {
        /**
         * Uses NEW_TASK with CLEAR_TASK, so it works from a non-activity context and replaces any
         * existing task; a fresh instance then reads the query, select_query and start_from extras
         * in onCreate instead of receiving them in onNewIntent.
         */
        fun launchSearch(
            context: Context,
            query: String?,
            selectQuery: Boolean,
            startFrom: String?
        ) {
            context.startActivity(
                Intent(context, LauncherSearchActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("query", query)
                    .putExtra("select_query", selectQuery)
                    .putExtra("start_from", startFrom)
            )
        }

        /**
         * Starts the search activity and a results Custom Tab for the query as one task stack, tab
         * on top, so pressing back from the results lands on the search screen.
         */
        fun launchSearchWithBackStack(
            context: Context,
            query: String,
            startFrom: String?
        ) {
            // The tab intent uses no Custom Tabs session, because this static path has no bound
            // service to take one from.
            TaskStackBuilder.create(context)
                .addNextIntent(Intent(context, LauncherSearchActivity::class.java)
                    .putExtra("start_from", startFrom))
                .addNextIntent(buildCustomTabsIntent(context, null).intent
                    .setData(createSearchUri(context, query))
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
                .startActivities()
        }

        private fun getSearchHost(context: Context): String {
            val searchProvider = PreferenceStore
                .getInstance(context).getString("pref_searchProvider", null)
            // Only the exact stored value "Google" selects the first host; a null, empty or any
            // other value falls back to the default host.
            return if (!searchProvider.isNullOrEmpty() && searchProvider == "Google") {
                "google.com"
            } else "api.search-portal.example"
        }

        /**
         * Configures sharing, URL-bar hiding, title, toolbar color and slide animations, and adds
         * a search action button when the icon drawable loads; if getDrawable returns null the tab
         * simply has no button.
         */
        private fun buildCustomTabsIntent(
            context: Context, session: CustomTabsSession?
        ): CustomTabsIntent {
            val builder = CustomTabsIntent.Builder(session)
                .setDefaultShareMenuItemEnabled(true)
                .setUrlBarHidingEnabled(true)
                .setShowTitle(true)
                .setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setStartAnimations(
                    context, R.anim.slide_in_right, R.anim.slide_out_left
                )
                .setExitAnimations(
                    context, R.anim.slide_in_left, R.anim.slide_out_right
                )

            val search = ContextCompat.getDrawable(context, R.drawable.ic_search_white_24dp)
            if (search != null) {
                val searchIcon = BitmapUtils.drawableToBitmap(search)
                val overlayIntent = Intent(context, LauncherSearchOverlayActivity::class.java)
                // FLAG_UPDATE_CURRENT keeps one PendingIntent for this request code and refreshes
                // it on each build. FLAG_IMMUTABLE only exists from API 23, hence the version
                // check.
                val searchAction = PendingIntent.getActivity(
                    context, 1619, overlayIntent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    else PendingIntent.FLAG_UPDATE_CURRENT
                )
                builder.setActionButton(
                    searchIcon, context.getString(R.string.search), searchAction, true
                )
            }
            return builder.build()
        }

        private fun createSearchUri(context: Context, s: String): Uri {
            val packageName = context.applicationContext.packageName
            val installVersion = FirebaseRequests.getInstance(context)
                .getUserProperty("install_version")
            val gaid = FirebaseRequests.getInstance(context)
                .getUserProperty("advertising_id")
            val userClass = FirebaseRequests.getInstance(context)
                .getUserProperty("UserClass")
            val builder = Uri.Builder()
                .scheme("https")
                .authority(getSearchHost(context))
                .appendPath("search")
                .appendQueryParameter("q", s)
                .appendQueryParameter(
                    "productVertical",
                    if (!packageName.isNullOrEmpty()) packageName
                    else "com.home.news.breaking"
                )
                .appendQueryParameter(
                    "installVersion",
                    if (!installVersion.isNullOrEmpty()) installVersion
                    else "2.19.1-news-home"
                )
            // Optional parameters are left out entirely, not sent empty, when the Firebase user
            // property is null or empty.
            if (!gaid.isNullOrEmpty()) {
                builder.appendQueryParameter("gaid", gaid)
            }

            if (!userClass.isNullOrEmpty()) {
                builder.appendQueryParameter("userClass", userClass)
            }
            return builder.build()
        }
    }

    /**
     * Supplies the quick-links LiveData observed in setupQuickLinks.
     */
    private val viewModel by viewModels<LauncherSearchViewModel>()
    /**
     * Holds the Custom Tabs service binding; getSession only has a session between onStart and
     * onStop.
     */
    private val customTabsManager = BrowserOpener()

    private var inputMethodManager: InputMethodManager? = null
    private var recentSuggestions: SearchRecentSuggestions? = null
    private var quickLinksAdapter: QuickLinkAdapter? = null
    private var searchView: SearchView? = null
    /**
     * Current search text. loadSearchUrl reads it, and onQueryTextChange overwrites it on every
     * edit, including programmatic setQuery calls.
     */
    private var query: String? = null
    /**
     * Set on the first onResume, so the keyboard is offered at most once per instance.
     */
    private var keyboardFocusHandled = false
    /**
     * Time of the last accepted article click, used to drop clicks that follow within 150 ms.
     */
    private var lastItemClickTime = 0L

    /**
     * Reported as the screen in article tracking and, with a "_ql" suffix, in quick-link
     * redirects.
     */
    override val screenName get() = "search"

    /**
     * Reads the query from shared text first, then from the "query" extra. It logs the launch
     * source and builds the views, and if a query arrived it submits it at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate: ")
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (Utilities.ATLEAST_MARSHMALLOW && intent.hasExtra(Intent.EXTRA_PROCESS_TEXT)) {
            query = intent.getStringExtra(Intent.EXTRA_PROCESS_TEXT)
        }
        // Shared text wins; the "query" extra is only used when shared text is missing or empty.
        if (query.isNullOrEmpty()) query = intent.getStringExtra("query")
        Timber.d("onCreate: query = [$query]")

        // Checks are ordered: a VIEW action beats shared text, which beats an explicit start_from
        // extra; with none of these the source is "search_bar".
        val startFrom = when {
            Intent.ACTION_VIEW == intent.action -> Intent.ACTION_VIEW
            Utilities.ATLEAST_MARSHMALLOW &&
                    intent.hasExtra(Intent.EXTRA_PROCESS_TEXT) ->
                "android.intent.action.PROCESS_TEXT"
            intent.hasExtra("start_from") ->
                intent.getStringExtra("start_from")
            else -> "search_bar"
        }
        logEvent("search_open", mapOf("start_from" to (startFrom ?: "")))
        // The authority and mode given here must match the recent-search provider's configuration,
        // or saved queries won't show up in getSearchSuggestionsCursor.
        recentSuggestions = SearchRecentSuggestions(
            this,
            "com.home.news.breaking.search.RecentSearchProvider",
            1
        )

        setContentView(R.layout.activity_launcher_search)
        val layout = findViewById<AppBarLayout>(R.id.app_bar)
        layout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout1, i ->
            onAppBarOffsetChanged(layout1, i)
        })
        initSearchView()
        setupQuickLinks()
        // Only the listed sources keep their own click location; for example an explicit
        // start_from "widget" is reported as "default".
        if (!query.isNullOrEmpty()) {
            // map the launch source to the reported click location
            val submitSource = when (startFrom) {
                "voice" -> "voice"
                "app_drawer" -> "app_drawer"
                "android.intent.action.PROCESS_TEXT" -> "text_process"
                else -> "default"
            }
            loadSearchUrl(submitSource)
        }
    }

    /**
     * verticalOffset runs from 0 down to minus the scroll range, so the elevation grows with
     * scrolling and is capped at 8dp. If 8dp is 24px, an offset of -10 gives 10 and -100 gives 24.
     */
    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val actionBar = supportActionBar
        actionBar?.elevation = (-verticalOffset).coerceAtMost(
            DimensionUtils.dpToPx(8)
        ).coerceAtLeast(0).toFloat()
    }

    /**
     * Sets up the search box, its text and suggestion listeners, and the suggestions adapter,
     * whose filter queries the recent-search provider.
     */
    private fun initSearchView() {
        searchView = findViewById(R.id.search_query)
        searchView?.isIconified = false
        searchView?.setIconifiedByDefault(false)
        searchView?.isSubmitButtonEnabled = true
        searchView?.isQueryRefinementEnabled = true

        // add search query change listener
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                Timber.d("onQueryTextChange: newText = [$newText]")
                query = newText
                // Returning false lets SearchView keep its default handling, which refreshes the
                // suggestion list as the text changes.
                return false
            }

            override fun onQueryTextSubmit(query1: String): Boolean {
                Timber.d("onQueryTextSubmit: query = [$query1]")
                searchView?.clearFocus()
                query = query1
                loadSearchUrl("keyboard")
                hideSoftKeyboard(searchView)
                // Returning true marks the submit as handled, so SearchView doesn't also fire its
                // own search intent.
                return true
            }

        })
        searchView?.setOnSuggestionListener(object : SearchView.OnSuggestionListener {
            override fun onSuggestionSelect(position: Int): Boolean {
                return false
            }

            // Returning false when no row is handled leaves SearchView's default suggestion
            // behavior in place.
            override fun onSuggestionClick(position: Int): Boolean {
                return selectSuggestion(position)
            }

            private fun selectSuggestion(position: Int): Boolean {
                val cursor = searchView?.suggestionsAdapter?.cursor
                // The row type decides the action: 1 opens the row's link, 3 launches the row's
                // app component, 4 hands a built CpaOffer to CpaOfferClickHandler, and any other
                // type runs the row text as a search.
                if (cursor?.moveToPosition(position) == true) {
                    searchView?.clearFocus()
                    val suggestType = cursor.getInt(cursor.getColumnIndex("suggest_type"))
                    if (suggestType == 1) {
                        val brand = cursor.getString(cursor.getColumnIndex("suggest_text_1"))
                        val link = Uri.parse(cursor.getString(cursor.getColumnIndex("link_url")))
                        val intent = Intent(Intent.ACTION_VIEW, link)
                        if (!openLinkInChrome(intent)) {
                            try {
                                startActivity(
                                    Intent.createChooser(
                                        intent, getString(R.string.open_with)
                                    )
                                )
                            } catch (e: Exception) {
                                ToastUtils.showToast(
                                    this@LauncherSearchActivity,
                                    getString(R.string.toast_activity_not_found)
                                )
                            }

                        }
                        // Clears the query and box so the chosen site isn't left as pending search
                        // text.
                        updateSearchBarQuery(null)

                        hideSoftKeyboard(searchView)

                        this@LauncherSearchActivity.logEvent(
                            "sitesuggest_clicked",
                            mapOf(
                                "package_name" to (packageName ?: ""),
                                "aff" to (link?.host ?: ""),
                                "key" to (brand ?: "")
                            )
                        )
                    } else if (suggestType == 3) {
                        // Unlike onAppSelected, this start adds no NEW_TASK flag, because it runs
                        // inside the activity's own context.
                        val packageName =
                            cursor.getString(cursor.getColumnIndex("package_name"))
                        val className =
                            cursor.getString(cursor.getColumnIndex("class_name"))
                        val intent = ComponentName(packageName, className)
                        startActivity(Intent(Intent.ACTION_MAIN).setComponent(intent))
                        this@LauncherSearchActivity.logEvent(
                             "launch_app", mapOf(
                                "package_name" to (packageName ?: ""),
                                "class_name" to (className ?: "")
                            )
                        )
                    } else if (suggestType == 4) {
                        // Only id, app name, app id and link are filled from the row; other
                        // CpaOffer fields stay at their defaults.
                        val offer = CpaOffer()
                        offer.id = cursor.getInt(cursor.getColumnIndex("offer_id"))
                        offer.appName = cursor.getString(cursor.getColumnIndex("suggest_text_1"))
                        offer.appId = cursor.getString(cursor.getColumnIndex("package_name"))
                        offer.link = cursor.getString(cursor.getColumnIndex("link_url"))
                        val handler = CpaOfferClickHandler(this@LauncherSearchActivity)
                        handler.handleClick(offer, position, "search")
                    } else {
                        // Sets the query first because loadSearchUrl builds its URI from the query
                        // field, not from the cursor.
                        updateSearchBarQuery(
                            cursor.getString(
                                cursor.getColumnIndex(
                                    "suggest_text_1"
                                )
                            )
                        )
                        loadSearchUrl("suggestion")
                        hideSoftKeyboard(searchView)
                    }
                    return true
                }
                return false
            }
        })
        // remove default padding from the search view
        val searchFrame = searchView!!.findViewById<View>(R.id.search_edit_frame)
        // Zeroing the side margins of the edit frame removes SearchView's default inset.
        val params = searchFrame.layoutParams
        if (params is ViewGroup.MarginLayoutParams) {
            params.leftMargin = 0
            params.rightMargin = 0
        }

        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager?
        if (searchManager != null) {
            // Must run before setSuggestionsAdapter: setSearchableInfo can install its own
            // suggestions adapter, which the custom one below then replaces.
            searchView?.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        }
        searchView?.setSuggestionsAdapter(SearchSuggestionsAdapter(
            this,
            object : SearchSuggestionsAdapter.SuggestionListener {
                override fun onQuerySelected(query: String) {
                    updateSearchBarQuery(query)
                }

                override fun onQueryDeleted(query: String) {
                    deleteRecentSearchQuery(query)
                    // Re-setting the same text re-runs the filter so the deleted entry drops out
                    // of the list.
                    searchView?.setQuery(searchView?.query, false)
                }

                override fun onAppSelected(componentName: ComponentName) {
                    startActivity(Intent(Intent.ACTION_MAIN).addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK)
                        .setComponent(componentName))
                }

            }
        ) { constraint -> getSearchSuggestionsCursor(constraint?.toString().orEmpty()) })
    }

    /**
     * The observer shows the first five items at most, fires impressions only for those, and
     * caches the whole list. An unsuccessful, unparseable or empty response hides the list
     * instead.
     */
    private fun setupQuickLinks() {
        quickLinksAdapter = QuickLinkAdapter(this) { view, link, position ->
            onQuickLinkClicked(view, link as QuickLink?, position)
        }
        val recyclerView = findViewById<RecyclerView>(R.id.quicklinks_recycler_view)
        recyclerView.adapter = quickLinksAdapter

        val quickLinksResult = viewModel.getQuickLinks()
        quickLinksResult.observe(this) { result ->
            val response = result.getOrNull()
            // A failed Result, an HTTP error or a body that isn't QuickLinksResponse all give null
            // here.
            val quickLinksResponse = if (response?.isSuccessful() != true) null
            else response.body() as? QuickLinksResponse
            val items = quickLinksResponse?.data
            if (quickLinksResponse == null || items.isNullOrEmpty()) {
                val message = result.exceptionOrNull()?.message
                Timber.d("initQuickLinks: invalid response, ${message ?: "unknown error"}")
                recyclerView.visibility = View.GONE
            } else {
                // For example, eight items show five and three items show three.
                val subList = items.subList(0, 5.coerceAtMost(items.size))
                quickLinksAdapter?.setItems(subList)
                fireImpressions(subList)
                cacheQuicklinks(items)
            }
        }
    }

    /**
     * Overwrites quicklinks.json in the cache directory with the list as JSON on each successful
     * load; write errors are only logged.
     */
    private fun cacheQuicklinks(items: List<QuickLink>) {
        try {
            val file = File(cacheDir, "quicklinks.json")
            BufferedWriter(FileWriter(file)).use { writer ->
                writer.write(Gson().toJson(items))
            }
        } catch (e: Exception) {
            Timber.e("cacheQuicklinks: error saving quicklinks to cache, %s", e.message)
        }
    }

    /**
     * Runs on the IO dispatcher in lifecycleScope, so the blocking calls stay off the main thread
     * and the job is cancelled with the activity. The client is derived from the shared one with a
     * 10-second connect timeout.
     */
    private fun fireImpressions(subList: List<QuickLink?>) {
        lifecycleScope.launch(Dispatchers.IO) {
            val okHttp = HttpClientInitializer
                .getInstance(this@LauncherSearchActivity).newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS).build()
            for (i in subList) {
                val impUrl = i?.impurl
                // Links with a null or empty impurl are skipped without a request.
                if (impUrl!=null && impUrl.isNotEmpty()) {
                    try {
                        val request: Request = Request.Builder()
                            .url(impUrl).build()
                        // use closes the response body; only the status code is read.
                        okHttp.newCall(request).execute().use { response ->
                            Timber.d("fireImpressions: impression fired for quick link, %s", response.code)
                        }
                    } catch (e: Exception) {
                        // A failed impression is logged and reported, and the loop goes on with
                        // the next link.
                        Timber.e("fireImpressions: error firing impression for quick link, %s",
                            e.message)
                        this@LauncherSearchActivity.logException(
                            "quick_links_error", IllegalStateException(e))
                    }
                }
            }
        }

    }

    private fun hideSoftKeyboard(view: View?) {
        inputMethodManager?.hideSoftInputFromWindow(view!!.windowToken, 0)
    }

    /**
     * Backs the suggestions adapter's filter with a substring match against saved queries; for
     * example "ca" matches "cats" and "pecan".
     */
    private fun getSearchSuggestionsCursor(query: String): Cursor? {
        Timber.d("getSearchSuggestionsCursor: query = [$query]")
        // An empty query returns a cursor with just an _id column and no rows, so the list empties
        // instead of getting a null cursor.
        if (query.isEmpty()) return MatrixCursor(arrayOf("_id"))
        val uri = RecentSearchProvider.getContentUri()
        val selection = "query LIKE ?"
        val selectionArgs = arrayOf("%$query%")
        return contentResolver.query(uri, null, selection, selectionArgs, null)
    }

    /**
     * Order matters: setQuery(null) fires onQueryTextChange, which overwrites the query field, so
     * the URI and the saved query have to be taken first.
     */
    private fun loadSearchUrl(submitType: String?) {
        Timber.d("loadSearchUrl: submitType = [$submitType]")
        openCustomTab(createSearchUri(this, query ?: ""))
        recentSuggestions?.saveRecentQuery(query, null)
        searchView?.setQuery(null, false)
        logEvent(
             "search_submit",
            mapOf("start_from" to "search_app", "click_location" to (submitType ?: ""))
        )
        // Tracking errors of any kind are swallowed so they can't stop a submit that has already
        // opened its tab.
        try {
            Adjust.trackEvent(AdjustEvent(getString(R.string.search_submit_adjust_id)))
        } catch (e: Throwable) {
        }
    }

    /**
     * Passes the current session, if bound, so the tab can use the connected service.
     */
    private fun openCustomTab(uri: Uri) {
        Timber.d("openCustomTab: uri = [$uri]")
        BrowserOpener.openCustomTab(
            this, buildCustomTabsIntent(this, customTabsManager.getSession()),
            uri, CustomTabsFallback()
        )
    }

    /**
     * Handles shared text and search intents delivered to a running instance; any other action is
     * ignored.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        var q: String?
        var submitType: String? = null
        if (Utilities.ATLEAST_MARSHMALLOW &&
            Intent.ACTION_PROCESS_TEXT == intent.action
        ) {
            q = intent.getStringExtra(Intent.EXTRA_PROCESS_TEXT)
            submitType = "text_process"
        } else if (Intent.ACTION_SEARCH == intent.action) {
            q = intent.getStringExtra(SearchManager.QUERY)
            submitType = "other"
        } else q = null

        if (!q.isNullOrEmpty()) {
            searchView?.setQuery(q, false)
            searchView?.clearFocus()
            // setQuery above already set the query field through onQueryTextChange, so this call
            // normally finds the values equal and does nothing.
            updateSearchBarQuery(q)
            loadSearchUrl(submitType)
        }
    }

    /**
     * A null query is stored as an empty string. Passing the current text again is a no-op, and
     * passing null while the query is "cats" clears both the field and the box.
     */
    private fun updateSearchBarQuery(query: String?) {
        Timber.d("updateSearchBarQuery: query = [$query]")
        if (this.query != query) {
            this.query = query ?: ""
            searchView?.setQuery(this.query, false)
        }
    }

    /**
     * Paired with the unbind in onStop, so the binding only lives while the activity is visible.
     */
    override fun onStart() {
        super.onStart()
        customTabsManager.bindCustomTabsService(this)
    }

    override fun onStop() {
        customTabsManager.unbindCustomTabsService(this)
        super.onStop()
    }

    /**
     * The first resume with no query focuses the search box to bring up the keyboard. Every other
     * resume, including all later ones, clears focus and hides the keyboard.
     */
    override fun onResume() {
        super.onResume()
        if (!keyboardFocusHandled && query.isNullOrEmpty()) {
            Timber.d("onResume: Show keyboard")
            searchView?.requestFocus()
            keyboardFocusHandled = true
        } else {
            Timber.d("onResume: Hide keyboard")
            searchView?.clearFocus()
            hideSoftKeyboard(searchView)
            keyboardFocusHandled = true
        }
    }

    /**
     * Opens numeric-uid articles with target "app" in the in-app article screen after reporting
     * the click; every other article opens its link in a Custom Tab.
     */
    override fun onArticleClicked(v: View?, item: SponsoredContentArticle, position: Int) {
        // For example, a second tap 100 ms after an accepted one is ignored; the first click
        // always passes because the field starts at 0.
        if (System.currentTimeMillis() - lastItemClickTime < 150L) return
        lastItemClickTime = System.currentTimeMillis()
        hideSoftKeyboard(searchView)
        val eventExtras = mutableMapOf(
            "id" to (item.uid ?: ""),
            "key" to (item.link ?: ""),
            "aff" to (item.affiliate ?: ""),
            "position" to position.toString()
        )
        // A tags list printed as "[a, b]" is logged as "a, b".
        if (item.tags.isNotEmpty()) eventExtras["tags"] = item.tags.toString()
            .replace("[", "").replace("]", "")
        logEvent("sponsored_content_clicked", eventExtras)
        if ("app" == item.target &&
            item.uid != null && TextUtils.isDigitsOnly(item.uid)
        ) {
            MobileWebArticlesUtil.callClickUrl(
                this, item.link, item.uid, this.screenName,
                position, item.affiliate
            )
            startActivity(
                MobileWebArticleActivity.IntentBuilder(this, this.screenName, item.uid!!.toInt())
                    .withAdsConfig(
                        MobileWebArticleActivity.AdsConfig.builder(this.screenName)
                            .withEvents(
                                "ad_native_loaded_spoco",
                                "ad_native_failed_spoco",
                                "ad_native_clicked_spoco",
                                "ad_native_impression_spoco"
                            )
                            .withArticleContentAd(
                                getString(R.string.native_banner_mobile_web_article), true
                            )
                            .withSuggestedArticlesAd(
                                getString(R.string.native_mobile_web_article), false
                            ).build()
                    )
                    .toIntent()
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        } else {
            openCustomTab(Uri.parse(item.link))
        }
    }

    /**
     * Hides the keyboard as soon as the user starts dragging a list.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            hideSoftKeyboard(searchView)
        }
    }

    /**
     * Opens the link through a redirect URL that carries the target, its host, its last path
     * segment, the position, the screen with "_ql" appended, and the advertising id. For example,
     * a rurl whose path ends in /deals/42 gets id 42 and scr "search_ql".
     */
    private fun onQuickLinkClicked(view: View?, link: QuickLink?, position: Int) {
        link ?: return
        val quickLinkUri = Uri.parse(link.rurl)
        val builder = Uri.parse("https://adserver.vendor.example/redirect").buildUpon()
            .appendQueryParameter("url", link.rurl)
            .appendQueryParameter("aff", Uri.parse(link.rurl).host)
            .appendQueryParameter("id", Uri.parse(link.rurl).lastPathSegment)
            .appendQueryParameter("pos", position.toString())
            .appendQueryParameter("scr", this.screenName + "_ql")
            .appendQueryParameter("gaid", this.adId)
        val intent = Intent(Intent.ACTION_VIEW, builder.build())
        // Tries the com.android.chrome package first, then a chooser, and shows a toast if no
        // activity can be started.
        if (!openLinkInChrome(intent)) {
            try {
                startActivity(Intent.createChooser(intent, getString(R.string.open_with)))
            } catch (e: Exception) {
                Toast.makeText(
                    this, getString(R.string.toast_activity_not_found), Toast.LENGTH_SHORT
                ).show()
            }
        }
        // The logged aff is the host of the quick link's own URL, not the redirect host.
        logEvent(
            "quicklinks_clicked",
            mapOf(
                "package_name" to (packageName ?: ""),
                "aff" to (quickLinkUri.host ?: ""),
                "key" to (link.brand ?: ""),
                "id" to (link.rank ?: "")
            )
        )
    }

    /**
     * Returns true only when the com.android.chrome package is enabled and startActivity returns
     * without throwing; an exception is logged and gives false.
     */
    private fun openLinkInChrome(intent: Intent): Boolean {
        try {
            if (PackageUtils.isAppEnabled(
                    packageManager, "com.android.chrome", 0
                )
            ) {
                intent.setPackage("com.android.chrome")
                startActivity(intent)
                return true
            }
        } catch (e: Exception) {
            Timber.e("openLinkInChrome: error opening chrome, %s", e.message)
        }
        return false
    }

    /**
     * Deletes saved queries that match the text exactly, unlike the substring match used for
     * lookups.
     */
    private fun deleteRecentSearchQuery(query: String) {
        Timber.d("deleteRecentSearchQuery: query = [$query]")
        contentResolver.delete(
            RecentSearchProvider.getContentUri(),
            "query = ?", arrayOf(query)
        )
    }
}
