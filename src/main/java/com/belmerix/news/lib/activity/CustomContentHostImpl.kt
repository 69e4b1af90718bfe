/*
 * Connects a news feed UI to its host activity. It turns entry clicks, menu choices and weather
 * taps into actions, analytics and navigation, and it supplies feed data, weather cards and a
 * badge count from activity-scoped view models and stored settings. A click goes to the optional
 * listener first and is then recorded on an IO coroutine tied to the activity lifecycle. Location
 * and weather share state through Settings: the location lookup writes "launcher.locality", the
 * weather card reads it, and cached weather older than five minutes queues a worker refresh.
 * Permission requests go through an overridable hook, and a granted result with code 1014 starts
 * the location lookup.
 */
package com.belmerix.news.lib.activity

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.belmerix.launcher3.ext.AnalyticsEvents
import com.belmerix.launcher3.settings.Settings
import com.belmerix.launcher3.location.LocationManager
import com.belmerix.launcher3.util.MenuHelper
import app.core.Resource
import app.core.UriSourceParser
import com.belmerix.news.lib.activity.weather.WeatherDetailsActivity
import com.belmerix.news.lib.model.FeedEntry
import com.belmerix.news.lib.model.RssFeed
import com.belmerix.news.lib.fragment.FeedContainerViewModel
import com.belmerix.news.lib.ui.vm.NewsSourcesViewModel
import com.belmerix.news.lib.util.NewsActions
import com.belmerix.news.lib.util.NewsMetrics
import com.belmerix.news.lib.util.UriHelper
import com.belmerix.news.lib.view.FeedMenuBottomSheet
import com.belmerix.news.lib.worker.CurrentConditionsWorker
import com.belmerix.weather.api.model.CurrentWeather
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.belmerix.ads.util.AdjustUtil
import shared.EventParams
import common.FeedEntryCallbacks
import app.core.LayoutIdProvider
import common.Logger
import com.belmerix.news.lib.R.menu as MenuIds
import com.belmerix.news.lib.data.FeedDao as RssFeedDao
import com.belmerix.news.lib.R.string as StringIds
import com.belmerix.news.lib.R.id as ViewIds
import app.core.WeatherItem

/**
 * Abstract, so subclasses can supply requestPermissions and the other open members. Every call
 * depends on the activity passed in, which also scopes both view models.
 */
abstract class CustomContentHostImpl(private val activity: FragmentActivity) :
    FeedEntryCallbacks.CustomContentHost,
    FeedEntryCallbacks.FeedViewCallback,
    FeedEntryCallbacks.EntryViewCallback {

    /**
     * Activity-scoped and created lazily on first access, so fragments of the same activity share
     * this instance.
     */
    private val feedViewModel by activity.viewModels<FeedContainerViewModel>()

    private val sourcesViewModel by activity.viewModels<NewsSourcesViewModel>()

    /**
     * Receives entry clicks before they are recorded. It stays null until setListener is called.
     */
    private var listener: FeedEntryCallbacks.EntryViewCallback? = null

    /**
     * Hilt entry point that lets this non-injected class reach singleton dependencies through
     * EntryPointAccessors.fromApplication.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface NewsEntryPoint {
        fun getSavedArticleStore(): RssFeedDao

        fun getLocationManager(): LocationManager
    }

    companion object

    /**
     * Sends popup menu choices to NewsActions. An unmatched item id does nothing, but true is
     * still returned, so the click counts as handled.
     */
    private fun onFeedMenuItemClick(feedEntry: FeedEntry, item: MenuItem): Boolean {
        when (item.itemId) {
            ViewIds.item_save_for_later -> NewsActions.saveArticleForLater(
                activity,
                feedEntry
            )

            ViewIds.item_share -> NewsActions.showShareArticleDialog(
                activity,
                feedEntry
            )

            ViewIds.item_block_source -> NewsActions.blockNewsSource(
                activity,
                feedEntry
            )

            ViewIds.item_report_article -> NewsActions.showReportArticleDialog(
                activity,
                feedEntry
            )

            ViewIds.item_visit_publisher_site -> NewsActions.visitArticleSourceUrl(
                activity,
                feedEntry
            )
        }
        return true
    }

    /**
     * Runs on Dispatchers.IO inside lifecycleScope, so it is cancelled when the activity is
     * destroyed. Any exception, including a null title or affiliate hitting the !! checks, stops
     * the block before any event is sent and is only logged.
     */
    private fun recordFeedEntryClick(c: FeedEntry) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            runCatching {
                val params = buildMap {
                    val title = c.title!!
                    put("title", title)
                    val aff = c.affiliate!!
                    put("aff", aff)
                    // The DAO key lookup is skipped for id -1, so such entries are logged with
                    // title and aff only.
                    c.let { entry ->
                        if (entry.id != -1L)
                            put(
                                "key",
                                EntryPointAccessors.fromApplication(activity, NewsEntryPoint::class.java)
                                    .getSavedArticleStore().getKey(entry.id)
                            )
                    }
                }
                AnalyticsEvents.logEvent(activity, "feed_entry_clicked", EventParams.of(params))

                // Runs only if the analytics call above did not throw; a failure there also skips
                // the article-opened metric.
                AdjustUtil.onAdjustEvent(activity.getString(StringIds.feed_entry_clicked_adjust_id))

                NewsMetrics.logArticleOpened(activity, c, "feed_entry")
            }.onFailure {
                Logger.log("recordFeedEntryClick: error sending click event, " + it.message)
            }
        }
    }


    /**
     * The listener sees the click first; recording happens afterwards and asynchronously.
     */
    override fun onFeedEntryClick(view: View?, feedEntry: FeedEntry, i: Int) {
        listener?.onFeedEntryClick(view, feedEntry, i)
        recordFeedEntryClick(feedEntry)
    }


    /**
     * With an anchor view, a popup opens at its end edge. With a null view, a bottom sheet opens
     * instead and is added as an activity lifecycle observer.
     */
    override fun showEntryMenu(view: View?, feedEntry: FeedEntry, i: Int) {
        if (view != null) {
            val popupMenu = PopupMenu(getContext(), view, Gravity.END)
            popupMenu.menuInflater.inflate(MenuIds.popup_feed_entry, popupMenu.menu)
            // Renames the publisher item to include the host parsed from the entry's link.
            val item = popupMenu.menu.findItem(ViewIds.item_visit_publisher_site)
            if (item != null) {
                item.title = activity.getString(
                    StringIds.go_to_,
                    UriSourceParser.hostOf(Uri.parse(feedEntry.link))
                )
            }
            // Assumes PopupMenu never passes a null item; a null would throw here.
            popupMenu.setOnMenuItemClickListener { item -> onFeedMenuItemClick(feedEntry, item!!) }
            MenuHelper.preparePopupMenu(popupMenu)
            popupMenu.show()
        } else {
            FeedMenuBottomSheet.newInstance(feedEntry).also {
                activity.lifecycle.addObserver(it)
                it.show(activity.supportFragmentManager, "feed_menu_dialog")
            }
        }
    }

    override fun onWeatherClick(view: View?, currentWeather: CurrentWeather, i: Int) {

        WeatherDetailsActivity.start(activity)

    }

    open fun addLifecycleObserver(observer: LifecycleObserver) {
        activity.lifecycle.addObserver(observer)
    }

    open fun getContext(): Context {
        return activity
    }

    open fun getCustomToolbar(): AdPlacement? {
        return null
    }

    /**
     * Reads the last known location off the main thread and stores a display locality. For a US
     * address with a non-empty admin area, locality "Austin" and adminArea "Texas" give "Austin,
     * Texas"; other addresses store the locality alone. If there is no location or no address,
     * nothing is written, and errors are only logged.
     */
    private fun doLocationRequestInternal() {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            runCatching {

                val locationManager = EntryPointAccessors.fromApplication(activity, NewsEntryPoint::class.java)
                    .getLocationManager()

                val location = locationManager.getLastKnownLocation()

                val address = location?.let { it.toAddress() }

                if (address != null) {
                    Settings.getInstance(activity).putString(
                        "launcher.locality",

                        if ((address.getCountryCode() == Locale.US.country && address.getAdminArea() != null && address.getAdminArea()
                                .length > 0)
                        )
                            "${address.locality}, ${address.adminArea}"
                        else address.locality
                    )
                }
            }.onFailure {
                Logger.log("doLocationRequestInternal: error. ${it.message}")
            }
        }
    }

    open fun refreshLocation() {
        doLocationRequestInternal()
    }

    open fun getBadgeCount(): LiveData<Int> {
        return sourcesViewModel.getBlockedSourcesCount()
    }

    /**
     * Parses the cached weather JSON from Settings. After a successful parse it checks the age of
     * "weather.last_fetch_time": a fetch 6 minutes ago gives 360000 ms ≥ 300000 ms, so the worker
     * is queued, and a missing time defaults to 0, so it always is. A parse failure is logged,
     * also queues a refresh, and returns null.
     */
    fun getCurrentWeather(): CurrentWeather? {
        val runCatching = runCatching {
            Gson().fromJson(
                Settings.getInstance(activity).getString("weather.current_weather", null),
                CurrentWeather::class.java
            )
        }

        if (runCatching.isSuccess) {
            if (System.currentTimeMillis() - Settings.getInstance(activity)
                        .getLong("weather.last_fetch_time",
                       0L ) >= TimeUnit.MINUTES.toMillis(5L)) {
                  refreshWeather(null)
            }
        }
        runCatching.exceptionOrNull()?.let {
            Logger.log("getCurrentWeather: error. ${it.message}")
            refreshWeather(null)
        }
        return runCatching.getOrNull()
    }

    open fun getFeedEntries(feed: RssFeed): LiveData<Resource> {
        return feedViewModel.getFeedEntries(feed)
    }

    open fun buildWeatherCards(): List<LayoutIdProvider> {
        // getCurrentWeather runs twice here, so the staleness check and any refresh it queues can
        // run twice too.
        return if (getCurrentWeather() != null) {
            listOf(
                WeatherItem(
                    getCurrentWeather(),
                    Settings.getInstance(activity).getString("launcher.locality", null)
                )
            )
        } else {
            emptyList()
        }
    }

    /**
     * The view is ignored; each call only queues CurrentConditionsWorker.
     */
    open fun refreshWeather(view: View?) {
        CurrentConditionsWorker.enqueue(activity)
    }

    /**
     * Only request code 1014 with a granted first result starts the location lookup. An empty
     * grant array, as with a cancelled request, is ignored.
     */
    open fun onRequestPermissionsResult2(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // 1014 is the location permission request code
        if (requestCode == 1014) {
            if (grantResults.isNotEmpty()) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    doLocationRequestInternal()
                }
            }
        }
    }

    /**
     * Goes through requestPermissions, which does nothing unless a subclass overrides it. The
     * result only reaches onRequestPermissionsResult2 if the subclass forwards it.
     */
    fun requestLocationPermission() {
        requestPermissions(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            1014
        )

    }

    open fun requestPermissions(strings: Array<String>, i: Int) {
        // no-op by default
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    open fun setListener(listener: FeedEntryCallbacks.EntryViewCallback) {
        this.listener = listener
    }

}
