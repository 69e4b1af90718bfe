package com.belmerix.launcher3.weather

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.TooltipCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belmerix.launcher3.settings.Settings as PreferenceStore
import app.core.WeatherIconMapper
import com.belmerix.launcher3.weather.TemperatureConverter.Companion.fahrenheitToCelsius
import com.android.launcher3.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.belmerix.launcher3.weather.view.material.MaterialWeatherView
import com.belmerix.launcher3.weather.vm.WeatherViewModel
import com.belmerix.weather.api.model.DailyData
import com.belmerix.weather.api.model.DataPoint
import com.belmerix.weather.api.model.HurricaneResponse
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt

/**
 * [Fragment] used to show the forecast for a particular location to the user.
 */
@SuppressLint("SetTextI18n")
class WeatherForecastFragment : Fragment(), OnMapReadyCallback {

    /**
     * Cached reference to the shared [WeatherViewModel] if it exists or is created if it doesn't
     * exist. The viewModel is shared by the containing activity and its child fragments.
     */
    private val viewModel: WeatherViewModel by activityViewModels()

    /**
     * This method controls the behavior of the user interface.
     * - observes the view model and updates the UI in response to state changes
     * - sets up any buttons and other actions the user can take
     * - configures various views and adapters
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.apply {
            setOnRefreshListener { viewModel.locate() }
        }
        view.findViewById<MapView>(R.id.map_view)?.apply {
            // MapView needs its lifecycle calls forwarded by hand. onCreate has to run before
            // getMapAsync.
            onCreate(savedInstanceState)
            getMapAsync(this@WeatherForecastFragment)
        }

        view.findViewById<View>(R.id.currently_high_temperature_layout)?.apply {
            TooltipCompat.setTooltipText(
                this, getString(R.string.currently_temperature_high_label)
            )
        }
        view.findViewById<View>(R.id.currently_low_temperature_layout)?.apply {
            TooltipCompat.setTooltipText(
                this, getString(R.string.currently_temperature_low_label)
            )
        }
        view.findViewById<View>(R.id.currently_feels_like_temperature_layout)?.apply {
            TooltipCompat.setTooltipText(
                this, getString(R.string.currently_feels_like_label)
            )
        }
        view.findViewById<View>(R.id.currently_humidity)?.apply {
            TooltipCompat.setTooltipText(
                this, getString(R.string.currently_humidity_label)
            )
        }

        // Observe changes to the current hurricane from the view model.
        viewModel.hurricaneLiveData.observe(viewLifecycleOwner) {
            hurricane = it

            // The map may not be ready yet. onMapReady then calls setupMap with the stored
            // hurricane, so the overlays are drawn whichever arrives first.
            map?.let(this::setupMap)
            updateHurricaneDetails()
        }
        viewModel.locationLiveData.observe(viewLifecycleOwner) { location ->
            Timber.d("onViewCreated: location changed")
            // With an admin area the title reads "locality, adminArea", otherwise just the
            // locality. A null location or address falls back to the generic title.
            view.findViewById<TextView>(R.id.currently_title)?.text =
                location?.toAddress()?.let { address ->
                    if (address.adminArea?.isNotEmpty() == true) {
                        "${address.locality}, ${address.adminArea}"
                    } else {
                        address.locality
                    }
                } ?: getString(R.string.current_conditions)
        }
        viewModel.weatherResponse.observe(viewLifecycleOwner) { result ->
            Timber.d("onViewCreated: forecast changed")

            // Always stop any swipe refreshing because it has either succeeded or failed.
            view.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.apply {
                // Refreshing stops on both success and failure, so the spinner never stays up
                // after a result.
                isRefreshing = false
            }
            view.findViewById<View>(R.id.progress_bar)?.apply {
                visibility = View.GONE
            }
            // A failed result and a successful null value both fall through to the error branch.
            result.getOrNull()?.takeIf { result.isSuccess }?.also { forecast ->
                view.findViewById<View>(R.id.empty_layout)?.visibility = View.GONE

                view.findViewById<MaterialWeatherView>(R.id.weather_view)?.apply {
                    setDrawable(true)
                    forecast.currentData?.weatherList?.firstOrNull()?.also { weather ->
                        // Map the condition id onto one of the weather view's animation types.
                        val condition = when (weather.conditionId ?: -1) {
                            in 200..299 -> 11
                            in 300..399, in 500..599 -> 4
                            // A when takes the first branch that matches, so 611 and 781 must stay
                            // above the 600..699 and 700..799 ranges. Code 800, or a missing id
                            // (read as -1), falls to the clear type 1.
                            611 -> 6
                            in 600..699 -> 5
                            781 -> 12
                            in 700..799 -> 9
                            in 801..802 -> 2
                            in 803..804 -> 3
                            else -> 1
                        }
                        // Only icon codes ending in "d" count as day. A null code is treated as
                        // night.
                        val day = weather.iconCode?.endsWith("d") == true
                        setCondition(condition, day, null)
                    } ?: run {
                        // This runs when there is no current weather entry. It shows clear
                        // conditions and picks day or night from the local hour: 7 through 19 is
                        // day, so 20:00 is night.
                        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                        setCondition(1, (hour in 7..19), null)
                    }
                }

                // Update the temperature and unit symbol based on user preferences.
                val preference = PreferenceStore.getInstance(requireActivity())
                var useCelsius = preference.getBoolean("pref_useCelsius", false)
                view.findViewById<TextView>(R.id.currently_temperature_symbol)?.apply {
                    text = if (useCelsius) "°C" else "°F"
                }
                forecast.currentData?.apply {
                    view.findViewById<TextView>(R.id.currently_temperature)?.apply {
                        // Values arrive in Fahrenheit and are rounded before any Celsius
                        // conversion, so 72.6 becomes 73 first. The unit symbol is set separately
                        // above. A missing temperature leaves the text empty.
                        text = temp?.let { if (useCelsius) fahrenheitToCelsius(it.roundToInt()) else it.roundToInt() }?.toString() ?: ""
                    }
                    view.findViewById<TextView>(R.id.currently_feels_like_temperature)?.apply {
                        text = "${feelsLike?.let { if (useCelsius) fahrenheitToCelsius(it.roundToInt()) else it.roundToInt() }?.toString() ?: ""}°"
                    }
                    view.findViewById<TextView>(R.id.currently_humidity)?.apply {
                        // Humidity is rounded to a whole percent. When it is missing, only "%" is
                        // shown.
                        text = "${humidity?.roundToInt()?.toString() ?: ""}%"
                    }
                    weatherList?.firstOrNull()?.let { weather ->
                        view.findViewById<TextView>(R.id.currently_conditions)?.apply {
                            // The first character is capitalized using the default locale.
                            text = weather.moreInfo?.capitalize(Locale.getDefault())
                        }
                        view.findViewById<ImageView>(R.id.currently_icon)?.apply {
                            // A missing condition id is passed as 0.
                            setImageResource(WeatherIconMapper.iconResId(weather.conditionId ?: 0, weather.iconCode))
                        }
                    }
                }
                // Null entries are dropped. A new adapter is built on every emission because the
                // unit flag is fixed when the adapter is constructed.
                forecast.hourlyList?.filterNotNull()?.also { hourlyList ->
                    view.findViewById<RecyclerView>(R.id.hourly_recycler_view)?.apply {
                        adapter = HourlyAdapter(requireActivity(), hourlyList, useCelsius)
                    }
                }
                forecast.dailyList?.filterNotNull()?.also { dailyList ->
                    // Initialize the high and low in the current conditions block with the
                    // information from the first day of daily data.
                    if (dailyList.isNotEmpty()) {
                        // The first day supplies the high and low in the current block, which is
                        // why the row list below starts at index 1.
                        dailyList[0].tempData?.also { temp ->
                            view.findViewById<TextView>(R.id.currently_high_temperature)?.apply {
                                text = "${temp.tempMax?.let { if (useCelsius) fahrenheitToCelsius(it.roundToInt()) else it.roundToInt() }?.toString() ?: ""}°"
                            }
                            view.findViewById<TextView>(R.id.currently_low_temperature)?.apply {
                                text = "${temp.tempMin?.let { if (useCelsius) fahrenheitToCelsius(it.roundToInt()) else it.roundToInt() }?.toString() ?: ""}°"
                            }
                        }

                        // Get a subset of the daily data, removing the first entry which is already 'current'.
                        dailyList.subList(1, dailyList.size).also { daily ->
                            if (daily.isNotEmpty()) {
                                // Inflate and add each day of the forecast into the container.
                                view.findViewById<LinearLayout>(R.id.daily_container)?.apply {
                                    // Rows are cleared first so that repeated emissions replace
                                    // the days instead of appending to them.
                                    removeAllViews()
                                    daily.forEach { data -> addView(buildDailyView(data, useCelsius)) }
                                }
                            }
                        }
                    }
                }
                view.findViewById<ViewGroup>(R.id.list_container)?.apply {
                    children.forEach {
                        // The hurricane container is skipped here. Only updateHurricaneDetails
                        // makes it visible.
                        if (it.id != R.id.hurricane_container)
                            it.visibility = View.VISIBLE
                    }
                    visibility = View.VISIBLE
                    TransitionManager.beginDelayedTransition(this)
                }
            } ?: run {
                Timber.e("onViewCreated: error. ${result.exceptionOrNull()?.message}")
                // If the list is already showing, earlier data stays on screen and only a toast
                // reports the failure. The empty layout is used only when nothing has loaded yet.
                if (view.findViewById<View>(R.id.list_container)?.visibility == View.VISIBLE) {
                    Toast.makeText(requireActivity(), R.string.network_unavailable, Toast.LENGTH_LONG).show()
                } else {
                    view.findViewById<View>(R.id.empty_layout)?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Cached reference to the [GoogleMap] added to the map view in the layout.
     */
    private var map: GoogleMap? = null

    /**
     * Called when [map] is ready for use. This configures it by:
     * - turning off unneeded UI
     * - adding markers and outlines that depict the hurricane and its forecasted error cone
     * - setting its zoom level so it's centered on the hurricane and error cone
     * - adding a click listener so a full screen hurricane tracker can be launched as needed
     */
    override fun onMapReady(googleMap: GoogleMap) {
        // The async map callback can arrive after the fragment is detached. Without this check,
        // requireActivity would throw.
        if (isAdded) {
            // Maps must be initialized before BitmapDescriptorFactory builds the marker icon in
            // setupMap.
            MapsInitializer.initialize(requireActivity())
            map = googleMap
            setupMap(googleMap)
        }
    }

    /**
     * This modifies the google map configuration based on the current state of the model object
     * representing the current hurricane (if one exists in the given location).
     */
    private fun setupMap(googleMap: GoogleMap) {
        try {
            googleMap.clear()
            googleMap.uiSettings.apply {
                isMapToolbarEnabled = false
            }
            googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
            hurricane?.currentPosition?.loc?.also { position ->
                val lat = position.lat ?: return@also
                val long = position.long ?: return@also
                googleMap.addMarker(
                    MarkerOptions()
                        .position(LatLng(lat, long))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.hurricane_icon))
                        .anchor(0.5f, 0.5f)
                )
            }
            hurricane?.errorCones?.coordinates?.takeIf {
                it.isNotEmpty()
            }?.also { coordinates ->
                // Only the first ring of the error cone is drawn; each point is a
                // [longitude, latitude] pair.
                val polygonOptions = PolygonOptions().fillColor(0x7fff0000).strokeWidth(5f)
                coordinates[0].forEach { latlng ->
                    if (latlng.size == 2) {
                        polygonOptions.add(LatLng(latlng[1], latlng[0]))
                    }
                }
                googleMap.addPolygon(polygonOptions)
            }
            googleMap.setOnMapClickListener {
                hurricane?.let { current ->
                    startActivity(
                        HurricaneMapActivity.createIntent(requireActivity(), current)
                    )
                }
            }
            googleMap.setOnMapLoadedCallback {
                // newLatLngBounds with no view size can only be used once the map has been laid
                // out, so the camera move waits for the load callback. The four values are read as
                // southwest latitude, southwest longitude, northeast latitude, northeast
                // longitude. Any other length leaves the camera where it is.
                hurricane?.profile?.boundingBox?.takeIf { it.size == 4 }?.also { coordinates ->
                    googleMap.moveCamera(
                        CameraUpdateFactory.newLatLngBounds(
                            LatLngBounds(
                                LatLng(coordinates[0], coordinates[1]),
                                LatLng(coordinates[2], coordinates[3])
                            ), 0
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Only exceptions thrown while configuring the map are caught here. The click listener
            // and the load callback run later, outside this try.
            Timber.e("error centering map: ${e.message}")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_weather_forecast, container, false)

    /** The layout's map view, which needs its lifecycle calls forwarded by hand. */
    private val mapView: MapView?
        get() = view?.findViewById(R.id.map_view)

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        mapView?.onDestroy()
        map = null
        super.onDestroyView()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and the unit items are never used.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_weather_forecast, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.unit_fahrenheit, R.id.unit_celsius -> {
                // Only these two ids reach here, so the checked item alone decides the unit.
                val useCelsius = item.itemId == R.id.unit_celsius
                PreferenceStore.getInstance(requireActivity()).putBoolean(
                    "pref_useCelsius",
                    useCelsius
                )
                // Invalidate the menu so the unit preference shows as selected.
                requireActivity().invalidateOptionsMenu()
                // Reload the weather so it is shown in the selected unit.
                viewModel.locate()
                true
            }
            // Proceed as normal if the selected item doesn't match an ID used here
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        PreferenceStore.getInstance(requireActivity()).getBoolean(
            "pref_useCelsius",
            false
        ).also { useCelsius ->
            when (useCelsius) {
                // Only the item for the stored unit is checked; the other keeps the state the menu
                // gives it.
                true -> menu.findItem(R.id.unit_celsius)?.isChecked = true
                else -> menu.findItem(R.id.unit_fahrenheit)?.isChecked = true
            }
        }
    }

    /**
     * Cached reference to the hurricane bearing information.
     */
    private var hurricane: HurricaneResponse.Hurricane? = null

    /**
     * Updates the visible hurricane information from the current state of the hurricane state
     * object and shows the hurricane container.
     */
    private fun updateHurricaneDetails() {
        try {
            hurricane?.currentPosition?.also { position ->
                position.details?.also { details ->
                    view?.findViewById<TextView>(R.id.storm_name)?.apply {
                        text = details.stormName
                    }
                    view?.findViewById<TextView>(R.id.movement)?.apply {
                        // A missing direction or speed leaves a blank on its side of the "@", e.g.
                        // "NW @  MPH".
                        text = "${details.movement?.direction ?: ""} @ ${details.movement?.speedMPH?.toInt() ?: ""} MPH"
                    }
                    view?.findViewById<TextView>(R.id.max_wind)?.apply {
                        text = "${details.windSpeedMPH.toInt()} MPH"
                    }
                    view?.findViewById<TextView>(R.id.pressure)?.apply {
                        // The pressure is shown with two decimals using the default locale, e.g.
                        // 29.92 gives "29.92 IN".
                        text = "%.2f IN".format(details.pressureIN)
                    }
                }
                view?.findViewById<TextView>(R.id.timestamp)?.apply {
                    text = position.timestamp?.let {
                        // The timestamp is in seconds and is scaled to milliseconds, so 90 becomes
                        // 90000. The text is relative to the current time.
                        DateUtils.getRelativeTimeSpanString(it * 1000)
                    } ?: ""
                }
            }
            view?.findViewById<View>(R.id.hurricane_container)?.apply {
                // Tapping anywhere in the container opens the full hurricane tracker.
                setOnClickListener {
                    startActivity(
                        HurricaneMapActivity.createIntent(requireActivity(), hurricane!!)
                    )
                }
                visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            Timber.e("Error setting hurricane info, ${e.message}")
        }
    }

    /**
     * Cached [SimpleDateFormat] for formatting the [DailyData] dateTime property.
     */
    private val dayFormat = SimpleDateFormat("EEE", Locale.getDefault())

    /**
     * Cached [SimpleDateFormat] for formatting the [DailyData] dateTime property.
     */
    private val dateFormat = SimpleDateFormat("M/d", Locale.getDefault())

    /**
     * Builds a view based on the [DailyData] passed in.
     */
    private fun buildDailyView(data: DailyData, useCelsius: Boolean) : View {
        return View.inflate(requireActivity(), R.layout.fragment_weather_daily_forecast_item, null).apply {
            findViewById<TextView>(R.id.daily_day)?.apply {
                // DateFormat reads a Number as epoch milliseconds. A missing dateTime formats as
                // the epoch start instead of failing.
                text = dayFormat.format(data.dateTime ?: 0)
            }
            findViewById<TextView>(R.id.daily_date)?.apply {
                text = dateFormat.format(data.dateTime ?: 0)
            }
            findViewById<ImageView>(R.id.daily_icon)?.apply {
                val weather = data.weatherList?.firstOrNull()
                setImageResource(WeatherIconMapper.iconResId(weather?.conditionId ?: 0, weather?.iconCode))
            }
            findViewById<TextView>(R.id.daily_conditions)?.apply {
                text = data.weatherList?.firstOrNull()?.moreInfo?.capitalize(Locale.getDefault())
            }
            findViewById<TextView>(R.id.daily_temps)?.apply {
                val high = data.tempData?.tempMax?.let { if (useCelsius) fahrenheitToCelsius(it.roundToInt()) else it.roundToInt() }
                val low = data.tempData?.tempMin?.let { if (useCelsius) fahrenheitToCelsius(it.roundToInt()) else it.roundToInt() }
                // A missing high or low shows as "-", e.g. "75° / -°".
                text = "${high?.toString() ?: "-"}° / ${low?.toString() ?: "-"}°"
            }
        }
    }

    /**
     * Holds a fixed list and unit setting. Changing either means building a new adapter.
     */
    class HourlyAdapter(
        context: Context, private val items: List<DataPoint>, private val useCelsius: Boolean
    ) : RecyclerView.Adapter<HourlyAdapter.HourlyViewHolder>() {

        /**
         * Child views are looked up once per holder and reused on every bind.
         */
        class HourlyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val iconView: ImageView = itemView.findViewById(R.id.icon)
            val dateView: TextView = itemView.findViewById(R.id.date)
            val temperatureView: TextView = itemView.findViewById(R.id.temperature)
        }

        /**
         * Cached inflater to inflate the item view hierarchy.
         */
        private val inflater = LayoutInflater.from(context)

        /**
         * Cached [SimpleDateFormat] for formatting the [DataPoint.dateTime] property.
         */
        private val hourFormat = SimpleDateFormat("h aa", Locale.getDefault())

        /**
         * Inflates the item view for a new [HourlyViewHolder] used by this adapter.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HourlyViewHolder {
            val view = inflater.inflate(R.layout.fragment_weather_hourly_forecast_item, parent, false)
            return HourlyViewHolder(view)
        }

        /**
         * Binds the item associated with [position] to the [holder].
         *
         * @param holder the [WeatherForecastFragment.HourlyAdapter.HourlyViewHolder] for the item.
         * @param position the index of the item in the adapter.
         */
        fun bindHourlyItem(holder: HourlyViewHolder, position: Int) {
            // Positions come from getItemCount, so they always index into items.
            items[position].also { data ->
                val weather = data.weatherList?.firstOrNull()
                holder.iconView.setImageResource(WeatherIconMapper.iconResId(weather?.conditionId ?: 0, weather?.iconCode))
                // A missing dateTime formats as the epoch start, since the value is read as epoch
                // milliseconds.
                holder.dateView.text = hourFormat.format(data.getDateTime() ?: 0)
                holder.temperatureView.text = "${data.temp?.let { if (useCelsius) fahrenheitToCelsius(it.roundToInt()) else it.roundToInt() }?.toString() ?: "-"}°"
            }
        }

        /**
         * Returns the size of the [items] list.
         */
        override fun getItemCount() = items.size

        /**
         * Binds the [position] item to the [holder] item.
         */
        override fun onBindViewHolder(holder: HourlyViewHolder, position: Int) {
            bindHourlyItem(holder, position)
        }
    }
}
