/*
 * Mixes Taboola classic units into the search feed's article list. When the server flag allows it,
 * onNextPageRequested builds one page of units and appends it to unitsLiveData. articles then
 * recombines the base article list with every unit appended so far, so each page rebuilds the
 * whole merged list. Subclasses supply config, which sets the placement names, the unit count and
 * the insert positions.
 */
package com.belmerix.launcher3.search.feed

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.SearchFeedItem
import app.core.TaboolaProperties
import app.core.insertOrAppend
import app.core.logEvent
import com.taboola.android.TBLClassicUnit
import com.taboola.android.Taboola
import com.taboola.android.listeners.TBLClassicListener
import com.belmerix.launcher3.config.LauncherServerValues
import com.belmerix.launcher3.ext.appendToList
import com.belmerix.launcher3.ext.combineWith
import timber.log.Timber

abstract class BaseSearchFeedViewModelTaboola(application: Application) :
    BaseSearchFeedViewModel(application) {

    /**
     * lazy delays reading the subclass's config until the first page request, because an
     * overridden property is not yet set while this base constructor runs.
     */
    private val classicPage by lazy { Taboola.getClassicPage(config.pageUrl, config.pageType) }
    /**
     * Read once at construction, so later changes to the server value don't affect this instance.
     */
    private val taboolaEnabled = isTaboolaEnabled(application)
    private val listener: TBLClassicListener = TaboolaListener(application)

    private val unitsLiveData = MutableLiveData<List<TBLClassicUnit>>()

    // Taboola units are inserted into the article list at evenly spaced positions
    open val articles: LiveData<List<SearchFeedItem>> = getArticlesLiveData().combineWith(unitsLiveData) { a, u ->
        val articles = a?.map { SearchFeedItem(it) }?.toMutableList() ?: mutableListOf()
        // While there are no articles the units are left out, so the list stays empty instead of
        // holding only ads.
        if (articles.isNotEmpty() && u != null) {
            u.forEachIndexed { index, unit ->
                unit.setPlacement("${config.placementName}_${index}")
                // Positions count the list as it grows. With startIndex 2 and repeatCount 5, units
                // land at indexes 2, 7 and 12 of the merged list.
                articles.insertOrAppend(config.startIndex + index * config.repeatCount, SearchFeedItem(unit))
            }
        }
        return@combineWith articles
    }

    abstract val config: TaboolaProperties

    override fun onNextPageRequested(context: Context, darkMode: Boolean) {
        if (!taboolaEnabled) return
        val units: MutableList<TBLClassicUnit> = ArrayList()
        try {
            val count = config.count
            for (i in 0 until count) {
                classicPage
                    .build(context, config.placementName + "_$i", config.mode, 2, listener)
                    .also {
                        if (darkMode) {
                            it.setUnitExtraProperties(
                                HashMap<String, String?>().apply { put("darkMode", true.toString()) }
                            )
                        }
                    }
                    ?.also {
                        units.add(it)
                    }
            }

            // Appending runs only after the loop ends, so an exception from any build drops every
            // unit of this request.
            unitsLiveData.appendToList(units)
        } catch (e: Exception) {
            Timber.e(e, "Error building Taboola Unit")
        }

    }

    private class TaboolaListener(
        private val application: Application,
    ) : TBLClassicListener() {

        override fun onAdReceiveFail(description: String?) {
            super.onAdReceiveFail(description)
            Timber.d("Taboola | onAdReceiveFail: $description")
        }

        override fun onAdReceiveSuccess() {
            super.onAdReceiveSuccess()
            Timber.d("Taboola | onAdReceiveSuccess")
        }

        override fun onItemClick(placement: String?, item: String?, itemId: String?, organic: Boolean, extra: String?): Boolean {
            Timber.d("Taboola - onItemClick: %s", placement)
            application.logEvent("taboola_clicked", mapOf("name" to (placement ?: ""), "url" to (item ?: "")))
            return super.onItemClick(placement, item, itemId, organic, extra)
        }
    }

    private fun isTaboolaEnabled(context: Context): Boolean = LauncherServerValues.isSearchTaboolaEnabled(context)
}
