/*
 * Builds the item list for a discover screen and exposes it, along with a load status and clicked
 * positions, as LiveData. loadAdapterItems runs in viewModelScope and posts Loading first. It then
 * calls the location, trending and news source loaders one after another, adding each section's
 * header and items only when that loader returns something. Finally it posts Idle. The whole build
 * is wrapped in runCatching, so adapterItems receives a Result holding either the list or the
 * thrown failure, and clicks arrive through the AdapterView listener as positions.
 */
package com.belmerix.news.lib.ui.activity.discover

import android.content.Context
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belmerix.api.search.SearchApis
import com.belmerix.launcher3.location.GeolocationService
import com.belmerix.launcher3.location.LocationManager
import com.belmerix.launcher3.location.LocationResult
import com.belmerix.news.lib.R
import com.belmerix.news.lib.ui.activity.discover.model.LocationItem
import com.belmerix.news.lib.ui.activity.discover.model.NewsSourceItem
import com.belmerix.news.lib.ui.activity.discover.model.TrendingSearchItem
import app.core.ButtonItem
import app.core.DimensionUtils
import app.core.DiscoverItemViewModel
import app.core.NewsSourceDao
import app.core.SectionHeaderItem
import app.core.SpacerItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DiscoverViewModel(
    private val context: Context,
    private val searchApis: SearchApis,
    private val newsSourceDao: NewsSourceDao
) : ViewModel(), AdapterView.OnItemClickListener {

    private val statusLiveData: MutableLiveData<Any?> = MutableLiveData()
    private val clickedPositionLiveData: MutableLiveData<Any?> = MutableLiveData()
    private val pendingItems: MutableLiveData<Any?> = MutableLiveData()
    private val adapterItemsLiveData: MutableLiveData<Any?> = MutableLiveData()

    /**
     * Read-only views over the mutable fields, so only this class can post values.
     */
    val adapterItems: LiveData<Any?> get() = adapterItemsLiveData
    val clickedPosition: LiveData<Any?> get() = clickedPositionLiveData
    val status: LiveData<Any?> get() = statusLiveData

    // Default cities, with the last known location put first when one is available
    private suspend fun loadLocationItems(): kotlin.collections.List<DiscoverItemViewModel> {
        val defaultLocations = mutableListOf<LocationResult>().apply {
            // default cities: New York, Los Angeles, Washington D.C. and Chicago
            add(LocationResult().apply {
                name = "New York City"
                latitude = 40.7128
                longitude = -74.0060
            })
            add(LocationResult().apply {
                name = "Los Angeles"
                latitude = 34.0522
                longitude = -118.2437
            })
            add(LocationResult().apply {
                name = "Washington DC"
                latitude = 38.9072
                longitude = -77.0369
            })
            add(LocationResult().apply {
                name = "Chicago"
                latitude = 41.8748
                longitude = -87.6255
            })
        }

        val context = context
        val geolocationService = GeolocationService.getInstance(context)
        val locationManager = LocationManager.getInstance(context, geolocationService)

        // The last known location goes in at index 0, so the list has four entries without one and
        // five with one.
        locationManager.getLastKnownLocation()?.run {
            defaultLocations.add(0, this)
        }

        return defaultLocations.map { DiscoverItemViewModel(LocationItem(it)) }
    }

    // Up to five news sources in random order, loaded off the main thread
    private suspend fun loadNewsSourceItems(): kotlin.collections.List<DiscoverItemViewModel> {
        return withContext(Dispatchers.Default) {
            // The DAO call runs on the Default dispatcher, and the mapped items are shuffled, so
            // the order can change on every load.
            newsSourceDao.getNewsSources(5).map { DiscoverItemViewModel(NewsSourceItem(it)) }.shuffled().take(5)
        }
    }

    // The first five trending searches for the US, or none when the response has no data
    private suspend fun loadTrendingItems(): kotlin.collections.List<DiscoverItemViewModel> {
        val trendingItems = searchApis.getTrendingSearches("US")
        // A null or empty data list yields no items, and the trending section is then left out
        // entirely.
        return if (trendingItems.data?.isNotEmpty() == true) {
            // The non-null assertion relies on the check just above reading this same property.
            trendingItems.data!!.take(5)
                .map { DiscoverItemViewModel(TrendingSearchItem(it)) }
        } else {
            emptyList()
        }
    }


    fun loadAdapterItems() {
        viewModelScope.launch {
            // Set the initial status to Loading
            statusLiveData.postValue(ViewState.Loading)
            // An exception from any of the three loaders is caught here and posted as a failed
            // Result instead of a list, and the status below is still set to Idle.
            adapterItemsLiveData.postValue(runCatching {
                mutableListOf<Any>().apply {
                    // The loaders run in sequence, so the section order is always locations,
                    // trending and then sources. For example, if trending is empty, the list is
                    // the location header and items, a 12dp spacer, the sources header and items,
                    // an 8dp spacer and the button.
                    val locationItems = loadLocationItems()
                    if (locationItems.isNotEmpty()) {
                        add(SectionHeaderItem(R.string.r0))
                        addAll(locationItems)
                    }

                    val trendingItems = loadTrendingItems()
                    if (trendingItems.isNotEmpty()) {
                        // Only the second and third sections get a leading spacer, because the
                        // location section opens the list.
                        add(SpacerItem(DimensionUtils.dpToPx(12)))
                        add(SectionHeaderItem(headerTitleResId = R.string.G1))
                        addAll(trendingItems)
                    }

                    val newsSourceItems = loadNewsSourceItems()
                    if (newsSourceItems.isNotEmpty()) {
                        add(SpacerItem(DimensionUtils.dpToPx(12)))
                        add(SectionHeaderItem(headerTitleResId = R.string.Q0))
                        addAll(newsSourceItems)
                        add(SpacerItem(DimensionUtils.dpToPx(8)))
                        // The click handler opens the news sources screen with the clicked view's
                        // context, falling back to the ViewModel's context when the view is null.
                        add(ButtonItem(textResId = R.string.O1, onClick = {
                            DiscoverNewsSourcesActivity.start((it?.context ?: context))
                        }))
                    }
                }
            })
            // Set the status back to Idle after loading completes
            statusLiveData.postValue(ViewState.Idle)
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // postValue lets this run from any thread, and clicking the same position again still
        // emits a new value.
        clickedPositionLiveData.postValue(position)
    }
}
