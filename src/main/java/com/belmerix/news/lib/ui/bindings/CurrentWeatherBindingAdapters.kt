/*
 * Data binding adapters that show a current weather date, icon and temperature. Each adapter
 * accepts null: the text views are cleared, and the icon falls back to a condition id of 0.
 */
package com.belmerix.news.lib.ui.bindings

import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.belmerix.weather.api.model.param.Weather
import app.core.WeatherIconMapper
import java.text.DateFormat
import java.util.Date

object CurrentWeatherBindingAdapters {

    @JvmStatic
    @BindingAdapter("weatherDate")
    fun bindWeatherDate(
        tv: TextView,
        date: Date?
    ) {
        // A null date sets the text to null, which clears the view. Otherwise the date is
        // formatted in the default locale's long style.
        tv.text = date?.let { date ->
            DateFormat.getDateInstance(DateFormat.LONG).format(date)
        }
    }

    @JvmStatic
    @BindingAdapter("weatherIcon")
    fun bindWeatherIcon(
        iv: ImageView,
        weather: Weather?
    ) {
        // A null weather object maps condition id 0 with a null icon code.
        iv.setImageResource(
            WeatherIconMapper.iconResId(
                weather?.conditionId ?: 0,
                weather?.iconCode
            )
        )
    }

    @JvmStatic
    @BindingAdapter("weatherTemp")
    fun bindWeatherTemp(
        tv: TextView,
        temp: Double?
    ) {
        // "%.0f" rounds to a whole degree, so 21.6 shows as "22°". A null temperature clears the
        // text.
        tv.text = temp?.let { String.format("%.0f\u00b0", it) }
    }
}
