/*
 * Renders a mixed list of rows, each a ListItem that names its own layout and fills its own view.
 * The layout id doubles as the view type, so onCreateViewHolder inflates exactly the layout the
 * item asked for, and onBindViewHolder hands that view back to the same item. setItems swaps the
 * whole list and redraws every row. The hourly and daily cards rebuild their inner rows on each
 * bind and send taps on "more" to the navigator, while the hurricane card opens the map itself.
 */
package com.belmerix.news.lib.activity.weather

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.MoonPhaseResolver
import app.core.WeatherIconMapper
import com.belmerix.launcher3.weather.HurricaneMapActivity
import com.belmerix.weather.api.model.DailyData
import com.belmerix.weather.api.model.DataPoint
import com.belmerix.weather.api.model.HurricaneResponse
import java.text.SimpleDateFormat
import java.util.Locale
import o.ListItem
import org.shredzone.commons.suncalc.MoonIllumination
import org.shredzone.commons.suncalc.SunTimes
import shared.toIntValue
import com.belmerix.news.lib.R.id as ViewIds
import com.belmerix.news.lib.R.layout as LayoutIds
import com.belmerix.news.lib.R.string as StringIds

/**
 * The weather details overview: current conditions, the next hours and days (each card opens its
 * detail screen through the navigator), sun and moon, UV index and an active hurricane.
 */
class WeatherDetailsAdapter(
    context: Context,
    // The hourly and daily rows carry the navigator themselves.
    @Suppress("UNUSED_PARAMETER") listener: DetailsNavigator?
) : RecyclerView.Adapter<WeatherDetailsAdapter.ViewHolder>() {

    /**
     * Built once from the constructor context and used to inflate every row holder.
     */
    private val inflater = LayoutInflater.from(context)

    private var items: List<ListItem> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<ListItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    // The layout is the view type, so rows of one kind share their holders.
    override fun getItemViewType(position: Int): Int = items[position].layoutId

    /**
     * Because viewType is a layout resource id, it is inflated directly; the parent supplies
     * layout params, but the view is not attached, since RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(inflater.inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The holder keeps no view references, so each bind looks its views up by id again.
        items[position].bind(holder.itemView)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Shows the first weather entry of the current data point; any missing number prints as "-",
     * so a null temperature reads "-°".
     */
    class CurrentWeatherItem(
        private val current: DataPoint?,
        private val daily: List<DailyData>?
    ) : ListItem {
        override val layoutId = LayoutIds.weather_details_current_item

        @SuppressLint("SetTextI18n")
        override fun bind(itemView: View) {
            val weather = current?.weatherList?.firstOrNull()
            // With no weather entry, the icon is looked up with condition id 0 and a null icon
            // code.
            itemView.findViewById<ImageView>(ViewIds.icon).setImageResource(
                WeatherIconMapper.iconResId(weather?.conditionId ?: 0, weather?.iconCode))
            itemView.findViewById<TextView>(ViewIds.temp).text = "${current?.temp?.toIntValue() ?: "-"}°"
            itemView.findViewById<TextView>(ViewIds.condition).text = weather?.moreInfo
            // The next day's range stands under the current reading.
            val next = daily?.firstOrNull()?.tempData
            // Three parts fill the line: feels-like, humidity and the first day's range, which
            // reads "-° / -°" when there is no daily data.
            itemView.findViewById<TextView>(ViewIds.details).text = itemView.context.getString(
                StringIds.weather_details_current_line,
                "${current?.feelsLike?.toIntValue() ?: "-"}°",
                "${current?.humidity?.toIntValue() ?: "-"}%",
                "${next?.tempMax?.toIntValue() ?: "-"}° / ${next?.tempMin?.toIntValue() ?: "-"}°")
        }
    }

    class HourlyItem(
        private val hourly: List<DataPoint>?,
        private val listener: DetailsNavigator?
    ) : ListItem {
        /**
         * Shares its layout with DailyItem, so a holder that showed daily rows can be rebound
         * here.
         */
        override val layoutId = LayoutIds.weather_details_card_item

        @SuppressLint("SetTextI18n")
        override fun bind(itemView: View) {
            itemView.findViewById<TextView>(ViewIds.title).setText(StringIds.weather_details_hourly)
            val rows = itemView.findViewById<LinearLayout>(ViewIds.rows)
            // Clearing first matters because holders are reused, possibly from a daily card;
            // without it, rows from earlier binds would pile up.
            rows.removeAllViews()
            // "h a" gives an hour and an AM/PM marker in the device locale, such as "3 PM".
            val hourFormat = SimpleDateFormat("h a", Locale.getDefault())
            // Null entries are skipped. A null list leaves the card with its title and "more" link
            // but no rows.
            hourly?.filterNotNull()?.forEach { data ->
                val row = LayoutInflater.from(itemView.context)
                    .inflate(LayoutIds.fragment_hourly_details_item, rows, false)
                val weather = data.weatherList?.firstOrNull()
                // The time stays empty when the data point has no date.
                row.findViewById<TextView>(ViewIds.time).text = data.getDateTime()?.let { hourFormat.format(it) }
                row.findViewById<ImageView>(ViewIds.icon).setImageResource(
                    WeatherIconMapper.iconResId(weather?.conditionId ?: 0, weather?.iconCode))
                row.findViewById<TextView>(ViewIds.condition).text = weather?.mainInfo
                row.findViewById<TextView>(ViewIds.temp).text = "${data.temp?.toIntValue() ?: "-"}°"
                rows.addView(row)
            }
            // With a null navigator the tap does nothing.
            itemView.findViewById<View>(ViewIds.more).setOnClickListener { listener?.showHourlyDetails() }
        }
    }

    class DailyItem(
        private val daily: List<DailyData>?,
        private val listener: DetailsNavigator?
    ) : ListItem {
        override val layoutId = LayoutIds.weather_details_card_item

        @SuppressLint("SetTextI18n")
        override fun bind(itemView: View) {
            itemView.findViewById<TextView>(ViewIds.title).setText(StringIds.weather_details_daily)
            val rows = itemView.findViewById<LinearLayout>(ViewIds.rows)
            // Cleared for the same reuse reason as the hourly card.
            rows.removeAllViews()
            // The newline puts the weekday above the month and day, such as "Mon" over "03/04".
            val dayFormat = SimpleDateFormat("EEE\nMM/dd", Locale.getDefault())
            daily?.forEach { data ->
                val row = LayoutInflater.from(itemView.context)
                    .inflate(LayoutIds.fragment_daily_details_item, rows, false)
                val weather = data.weatherList?.firstOrNull()
                row.findViewById<TextView>(ViewIds.date).text = data.dateTime?.let { dayFormat.format(it) }
                row.findViewById<ImageView>(ViewIds.condition_icon).setImageResource(
                    WeatherIconMapper.iconResId(weather?.conditionId ?: 0, weather?.iconCode))
                row.findViewById<TextView>(ViewIds.condition).text = weather?.mainInfo
                row.findViewById<TextView>(ViewIds.temp_high).text = "${data.tempData?.tempMax?.toIntValue() ?: "-"}°"
                // The low is prefixed with "/ ", so the two fields read like "25°" and "/ 14°"
                // side by side.
                row.findViewById<TextView>(ViewIds.temp_low).text = "/ ${data.tempData?.tempMin?.toIntValue() ?: "-"}°"
                row.findViewById<TextView>(ViewIds.humidity).text = "${data.humidity?.toIntValue() ?: "-"}%"
                rows.addView(row)
            }
            itemView.findViewById<View>(ViewIds.more).setOnClickListener { listener?.showDailyDetails() }
        }
    }

    /**
     * Sunrise and sunset come from a SunTimes calculation, and the phase and lit share come from a
     * MoonIllumination calculation.
     */
    class SunMoonItem(
        private val sun: SunTimes,
        private val moon: MoonIllumination
    ) : ListItem {
        override val layoutId = LayoutIds.weather_details_sun_moon_item

        override fun bind(itemView: View) {
            val context = itemView.context
            // Follows the device's 12- or 24-hour setting.
            val timeFormat = DateFormat.getTimeFormat(context)
            // A missing rise or set time shows as "-".
            itemView.findViewById<TextView>(ViewIds.sunrise).text =
                context.getString(StringIds.weather_details_sunrise, sun.rise?.let { timeFormat.format(it) } ?: "-")
            itemView.findViewById<TextView>(ViewIds.sunset).text =
                context.getString(StringIds.weather_details_sunset, sun.set?.let { timeFormat.format(it) } ?: "-")
            // The illuminated fraction runs from 0 to 1 and is truncated to a whole percent, so
            // 0.456 shows as 45.
            itemView.findViewById<TextView>(ViewIds.moon_phase).text = context.getString(
                StringIds.weather_details_moon,
                MoonPhaseResolver.getPhaseName(context, moon.phase) ?: "-",
                (moon.fraction * 100).toInt())
        }
    }

    class UvItem(private val uvIndex: Double) : ListItem {
        override val layoutId = LayoutIds.weather_details_uv_item

        override fun bind(itemView: View) {
            // The usual bands of the UV index: 0-2 low, 3-5 moderate, 6-7 high, 8-10 very high, 11+ extreme.
            val level = when {
                // Bands are tested in rising order against half-open limits: 5.9 is moderate, 6.0
                // is high, and 11.0 falls to extreme.
                uvIndex < 3 -> StringIds.weather_details_uv_low
                uvIndex < 6 -> StringIds.weather_details_uv_moderate
                uvIndex < 8 -> StringIds.weather_details_uv_high
                uvIndex < 11 -> StringIds.weather_details_uv_very_high
                else -> StringIds.weather_details_uv_extreme
            }
            // The number and its band label are shown in separate fields.
            itemView.findViewById<TextView>(ViewIds.uv_value).text = uvIndex.toIntValue().toString()
            itemView.findViewById<TextView>(ViewIds.uv_label).setText(level)
        }
    }

    class HurricaneItem(private val hurricane: HurricaneResponse.Hurricane) : ListItem {
        override val layoutId = LayoutIds.weather_details_hurricane_item

        override fun bind(itemView: View) {
            val details = hurricane.currentPosition?.details
            // Falls back to the profile name when the current position has no storm name.
            itemView.findViewById<TextView>(ViewIds.storm_name).text = details?.stormName ?: hurricane.profile?.name
            itemView.findViewById<TextView>(ViewIds.max_wind).text =
                itemView.context.getString(StringIds.weather_details_hurricane_wind, details?.windSpeedMPH?.toIntValue() ?: 0)
            // A tap opens the storm on the hurricane map.
            itemView.setOnClickListener {
                // The whole hurricane object goes into the intent for the map screen.
                it.context.startActivity(HurricaneMapActivity.createIntent(it.context, hurricane))
            }
        }
    }
}
