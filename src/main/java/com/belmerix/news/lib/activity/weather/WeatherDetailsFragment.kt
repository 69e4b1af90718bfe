/*
 * Shows weather details in a RecyclerView whose content adapter is wrapped by a MoPub ad adapter.
 * onCreate builds both adapters and starts MoPub initialization, and the init callback loads ads
 * only if the fragment is still attached. onViewCreated attaches the ad-wrapping adapter and
 * observes the activity-scoped view model's weather result. Each successful result that has a
 * forecast becomes an ordered list of cards: current, hourly, daily, sun and moon, then optional
 * UV and hurricane cards. The navigator captured in onAttach is handed to the adapter and cards,
 * which works because onAttach runs before onCreate.
 */
package com.belmerix.news.lib.activity.weather

import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.nativeads.MoPubNativeAdPositioning
import com.mopub.nativeads.MoPubRecyclerAdapter
import androidx.fragment.app.activityViewModels
import com.belmerix.launcher3.ext.dp
import app.core.SpacingItemDecoration
import com.belmerix.utilities.reporting.FirebaseRequests
import common.AdAdapterFactory
import common.AdLoadedListener
import com.belmerix.launcher3.ads.AdHelper
import com.belmerix.news.lib.R.layout as LayoutIds
import o.ListItem
import com.belmerix.news.lib.R.string as StringIds
import com.belmerix.news.lib.R.id as ViewIds
import com.belmerix.news.lib.ui.activity.weather.WeatherDetailsViewModel
import com.belmerix.news.lib.ui.activity.weather.model.WeatherDetails
import com.belmerix.news.lib.activity.weather.WeatherDetailsAdapter
import com.belmerix.news.lib.activity.weather.WeatherDetailsAdapter.CurrentWeatherItem
import com.belmerix.news.lib.activity.weather.WeatherDetailsAdapter.DailyItem
import com.belmerix.news.lib.activity.weather.WeatherDetailsAdapter.HourlyItem
import com.belmerix.news.lib.activity.weather.WeatherDetailsAdapter.HurricaneItem
import com.belmerix.news.lib.activity.weather.WeatherDetailsAdapter.SunMoonItem
import com.belmerix.news.lib.activity.weather.WeatherDetailsAdapter.UvItem
import o.toItemList

class WeatherDetailsFragment : Fragment() {
    private var adapter: WeatherDetailsAdapter? = null
    /**
     * Set only when the host context implements DetailsNavigator; otherwise it stays null and null
     * is what the adapter and cards receive.
     */
    private var listener: DetailsNavigator? = null
    private var moPubAdapter: MoPubRecyclerAdapter? = null
    /**
     * Scoped to the activity, so it outlives this fragment and is shared with anything else in the
     * same activity that requests it.
     */
    private val viewModel: WeatherDetailsViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DetailsNavigator) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val adapter = WeatherDetailsAdapter(requireActivity(), listener)
        // Client-side ad slots: the first ad sits at position 1, right after the first card, and
        // further ads repeat at an interval of 4 positions after it.
        val positioning = MoPubNativeAdPositioning.MoPubClientPositioning().addFixedPosition(1).enableRepeatingPositions(4)
        val moPubRecyclerAdapter = AdAdapterFactory.create(requireActivity(), adapter, positioning, *AdHelper.bannerRenderers())
        // Ad load events are reported under the "weather_details" tag.
        moPubRecyclerAdapter.setAdLoadedListener(AdLoadedListener(moPubRecyclerAdapter, "weather_details", FirebaseRequests.getInstance(requireActivity())))
        val view_id = getString(StringIds.native_banner_weather_details)
        // The same ad unit id is used for SDK configuration and for loading. Initialization is
        // asynchronous, so the callback can arrive after the fragment has gone, which
        // onSdkInitialized checks.
        MoPub.initializeSdk(requireActivity(), SdkConfiguration.Builder(view_id).build()) { onSdkInitialized(moPubRecyclerAdapter, view_id) }
        moPubAdapter = moPubRecyclerAdapter
        this.adapter = adapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.fragment_weather_details, container, false)
    }

    /**
     * Releases the ad adapter's resources with the fragment; a recreated fragment builds a fresh
     * one in onCreate.
     */
    override fun onDestroy() {
        var str_id = moPubAdapter
        if (str_id != null) {
            str_id!!.destroy()
        }

        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recycler_View = view.findViewById(ViewIds.recycler_view) as RecyclerView
        recycler_View.addItemDecoration(SpacingItemDecoration(8.dp))
        // The MoPub wrapper is set, not the content adapter, so ads are interleaved; content
        // changes go to the inner adapter in updateItems.
        recycler_View.setAdapter(moPubAdapter)
        // Bound to the view lifecycle, so results stop arriving once the view is destroyed and
        // resume for a new view.
        viewModel.weather.observe(viewLifecycleOwner, Observer { result ->
            updateItems(result)
        })
    }

    /**
     * Failed results, and results without a oneCallForecast, are ignored and leave the list as it
     * was.
     */
    private fun updateItems(result: Result<WeatherDetails>) {
        val bundle = result.getOrNull()
        if (bundle != null && bundle.oneCallForecast != null) {
            val currentWeather = bundle.oneCallForecast.currentData
            // take(4) returns all items when fewer exist; a null list stays null and is passed to
            // the cards as null.
            val hourlyData = bundle.oneCallForecast.hourlyList?.take(4)
            // Drops null entries, entries without a date and today's entry, so the daily card
            // starts after today. For example, an 8-day list starting today yields the following 4
            // days.
            val dailyData = bundle.oneCallForecast.dailyList?.filter {
                it != null && it.hasDateTime() && !DateUtils.isToday(it.dateTime!!.time)
            }?.take(4)

            val weatherDetailsAdapter = adapter
            if (weatherDetailsAdapter != null) {
                val items = mutableListOf<ListItem>(
                    CurrentWeatherItem(currentWeather, dailyData),
                    HourlyItem(hourlyData, listener),
                    DailyItem(dailyData, listener)
                )

                // The sun and moon card is always added, after the three forecast cards.
                items.add(SunMoonItem(bundle.sunTimes, bundle.moonIllumination))

                // The UV card appears only when a UV value is present.
                if (bundle.currentUVIndex?.uvi != null) {
                    items.add(UvItem(bundle.currentUVIndex.uvi))
                }

                val hurricanes = bundle.hurricaneResponse?.hurricanes
                // Only the first hurricane in the response gets a card.
                if (hurricanes != null && hurricanes.isNotEmpty()) {
                    items.add(HurricaneItem(hurricanes[0]))
                }

                weatherDetailsAdapter.setItems(toItemList(items))
            }
        }
    }

    private fun onSdkInitialized(adapter: MoPubRecyclerAdapter, view_id: String) {
        // Skips loading ads when the fragment is detached or being removed by the time the SDK
        // finishes initializing.
        if (isAdded && !isRemoving) {
            AdHelper.loadAds(this, adapter, view_id, true)
        }
    }

    companion object {
        fun create(): WeatherDetailsFragment {
            return WeatherDetailsFragment()
        }
    }
}
