/*
 * Picks a drawable for a weather condition code, mostly by its hundreds range, with the icon code
 * deciding day or night for 800 and 801 and sleet for 500-range codes paired with "13d". Codes
 * outside every listed range, such as 400 or 900, fall back to the clear-day icon.
 */
package app.core

import androidx.annotation.DrawableRes
import com.belmerix.news.lib.R

internal object WeatherIconMapper {
    @DrawableRes
    fun iconResId(conditionCode: Int, iconCode: String?): Int = when (conditionCode) {
        in 200..299 -> R.drawable.weather_thunderstorm
        in 300..399 -> R.drawable.weather_drizzle
        in 500..599 -> when (iconCode) {
            "13d" -> R.drawable.weather_sleet
            else -> R.drawable.weather_rain
        }
        in 600..699 -> when (conditionCode) {
            // Only 611 gives sleet here; every other 600-range code, e.g. 600, gives snow.
            611 -> R.drawable.weather_sleet
            else -> R.drawable.weather_snow
        }
        in 700..799 -> when (conditionCode) {
            781 -> R.drawable.weather_tornado
            else -> R.drawable.weather_fog
        }
        // For 800 and 801, only the day icon code ("01d" and "02d" respectively) gives the day
        // icon. Any other value, including null, gives night.
        800 -> when (iconCode) {
            "01d" -> R.drawable.weather_clear_day
            else -> R.drawable.weather_clear_night
        }
        801 -> when (iconCode) {
            "02d" -> R.drawable.weather_partly_cloudy_day
            else -> R.drawable.weather_partly_cloudy_night
        }
        // 802 and 803 share the cloudy icon, while only 804 gives overcast.
        802 -> R.drawable.weather_cloudy
        803 -> R.drawable.weather_cloudy
        804 -> R.drawable.weather_overcast
        else -> R.drawable.weather_clear_day
    }
}
