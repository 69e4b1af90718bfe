package app.core

import androidx.databinding.BaseObservable
import com.belmerix.news.lib.R
import com.belmerix.weather.api.model.CurrentWeather

/**
 * The weather row of a news list: the current conditions and the place they are for. A tap goes
 * to the list's ViewBinder<WeatherItem>.
 */
class WeatherItem(var weather: CurrentWeather?, var cityName: String?) : BaseObservable(), LayoutIdProvider {
    override fun getLayoutId(): Int = R.layout.news_item_weather
}
