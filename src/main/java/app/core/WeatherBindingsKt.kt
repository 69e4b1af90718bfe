/*
 * Binding helpers that write hurricane and weather values into views as text or icons. The
 * hurricane setters always assign text and fall back to dash placeholders when any step of the
 * path is null. The weather setters leave the view untouched on null input.
 */
@file:JvmName("WeatherBindingsKt")

package app.core

import android.text.format.DateUtils
import android.widget.ImageView
import android.widget.TextView
import com.belmerix.weather.api.model.DailyData
import com.belmerix.weather.api.model.DataPoint
import com.belmerix.weather.api.model.HurricaneResponse

fun setMovementText(tv: TextView, data: HurricaneResponse.HurricaneData?) {
    tv.text = data?.details?.movement?.run {
        "$direction @ ${speedMPH.toInt()} MPH"
    } ?: "- @ - MPH"
}

fun setPressureText(tv: TextView, data: HurricaneResponse.HurricaneData?) {
    tv.text = data?.details?.pressureMB?.run {
        "${toInt()} MB"
    } ?: "- MB"
}

fun setTimestampText(tv: TextView, data: HurricaneResponse.HurricaneData?) {
    tv.text = data?.timestamp?.run {
        // The timestamp is treated as seconds, so 1000 becomes 1,000,000 ms before DateUtils
        // renders it relative to now.
        val millis = this.toLong() * 1000 // Convert to milliseconds
        DateUtils.getRelativeTimeSpanString(millis)
    } ?: ""
}


fun setWindSpeedText(tv: TextView, data: HurricaneResponse.HurricaneData?) {
    tv.text = data?.details?.windSpeedMPH?.run {
        "${toInt()} MPH"
    } ?: "- MPH"
}

fun setFeelsLikeText(tv: TextView, point: DataPoint?) {
    point?.feelsLike?.let {
        // %.0f rounds to whole degrees, so 21.6 shows as 22°.
        tv.text = String.format("%.0f°", it.toDouble())
    }
}

fun setHumidityText(tv: TextView, point: DataPoint?) {
    point?.humidity?.let {
        // %% emits a literal percent sign, so 64.0 shows as 64%.
        tv.text = String.format("%.0f%%", it.toDouble())
    }
}

fun setConditionIcon(iv: ImageView, point: DataPoint?) {
    point?.weatherList?.firstOrNull()?.let {
        // Only the first weather entry is used, and a missing condition id is passed as 0.
        iv.setImageResource(WeatherIconMapper.iconResId(it.conditionId ?: 0, it.iconCode))
    }
}

fun setMainInfoText(tv: TextView, point: DataPoint?) {
    point?.weatherList?.firstOrNull()?.let {
        tv.text = it.mainInfo
    }
}

fun setTempText(tv: TextView, point: DataPoint?) {
    point?.temp?.let {
        tv.text = String.format("%.0f°", it.toDouble())
    }
}

fun setMaxTempText(tv: TextView, list: List<DailyData>?) {
    // Only the first day in the list supplies the maximum, and its minimum is read the same way
    // below.
    list?.firstOrNull()?.tempData?.tempMax?.let {
        tv.text = String.format("%.0f°", it.toDouble())
    }
}

fun setMinTempText(tv: TextView, list: List<DailyData>?) {
    list?.firstOrNull()?.tempData?.tempMin?.let {
        tv.text = String.format("%.0f°", it.toDouble())
    }
}
