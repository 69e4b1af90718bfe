/*
 * Gathers current, minutely, daily and hourly forecasts plus air-pollution and alert data into one
 * holder whose properties are read-only. It is built in one of two ways. Direct construction
 * passes the parts positionally, with shorter constructors filling the missing trailing parts with
 * null. The other constructor maps a geocode result list and a OneCallForecast: it derives one
 * Coord and one City shared by every interval, then reshapes each interval into its own forecast
 * type. Air-pollution and alert data pass through unchanged on both paths.
 */
package com.belmerix.weather.api.model

import androidx.annotation.Keep
import com.belmerix.weather.api.model.param.City
import com.belmerix.weather.api.model.param.Cloud
import com.belmerix.weather.api.model.param.Coord
import com.belmerix.weather.api.model.param.ForecastData
import com.belmerix.weather.api.model.param.Main
import com.belmerix.weather.api.model.param.System
import com.belmerix.weather.api.model.param.Temp
import com.belmerix.weather.api.model.param.WeatherData
import com.belmerix.weather.api.model.param.Wind
import java.net.HttpURLConnection

/**
 * Unified 'Forecast' Response that combines all relevant info
 */
@Keep
class UnifiedWeatherResponse {

    /**
     * Each property is assigned once by either the six-argument constructor or the mapping
     * constructor. All are nullable for direct construction. The mapping constructor always sets
     * the current, minutely, daily and hourly parts to non-null objects.
     */
    val currentWeather: CurrentWeather?
    val minutelyWeatherForecast: MinutelyWeatherForecast?
    val dailyWeatherForecast: DailyWeatherForecast?
    val hourlyWeatherForecast: HourlyWeatherForecast?
    val airPollutionData: AirPollutionData?
    val alertsResponse: WeatherAlerts?

    constructor() : this(null)

    /**
     * Each constructor from here on appends one null and delegates to the next, so the argument
     * order is fixed: current, minutely, daily, hourly, air pollution, alerts. For example,
     * passing two arguments leaves the daily, hourly, air-pollution and alert parts null.
     */
    constructor(weather: CurrentWeather?) : this(weather, null)

    constructor(weather: CurrentWeather?, forecast: MinutelyWeatherForecast?) : this(weather, forecast, null)

    constructor(weather: CurrentWeather?, forecast: MinutelyWeatherForecast?, forecast1: DailyWeatherForecast?) : this(weather, forecast, forecast1, null)

    constructor(weather: CurrentWeather?, forecast: MinutelyWeatherForecast?, forecast1: DailyWeatherForecast?, forecast2: HourlyWeatherForecast?) : this(weather, forecast, forecast1, forecast2, null)

    constructor(weather: CurrentWeather?, forecast: MinutelyWeatherForecast?, forecast1: DailyWeatherForecast?, forecast2: HourlyWeatherForecast?, data: AirPollutionData?) : this(weather, forecast, forecast1, forecast2, data, null)

    constructor(
        currentWeather: CurrentWeather?,
        minutelyWeatherForecast: MinutelyWeatherForecast?,
        dailyWeatherForecast: DailyWeatherForecast?,
        hourlyWeatherForecast: HourlyWeatherForecast?,
        airPollutionData: AirPollutionData?,
        alertsResponse: WeatherAlerts?,
    ) {
        this.currentWeather = currentWeather
        this.minutelyWeatherForecast = minutelyWeatherForecast
        this.dailyWeatherForecast = dailyWeatherForecast
        this.hourlyWeatherForecast = hourlyWeatherForecast
        this.airPollutionData = airPollutionData
        this.alertsResponse = alertsResponse
    }

    /**
     * Maps the first geocode result and a OneCallForecast to the current, minutely, daily and hourly parts of this response
     */
    constructor(
        geocodeResponse: ArrayList<GeocodeResult>,
        oneCallForecast: OneCallForecast,
        airPollutionData: AirPollutionData?,
        alertsResponse: WeatherAlerts?,
    ) {
        // Setup common/shared 'City' properties from GeocodeResponse/OneCallForecast
        val city = geocodeResponse.firstOrNull()
        // Coordinates come from the forecast, not from the geocode result. A forecast without lat
        // or lon therefore yields a Coord holding nulls even when a city was found.
        val cityLatitude = oneCallForecast.lat
        val cityLongitude = oneCallForecast.lon
        val coord = Coord(
            lat = cityLatitude,
            lon = cityLongitude,
        )
        // A missing current block is replaced by a DataPoint built with no arguments, so the field
        // reads below need no null checks. The shared City's sunrise and sunset come only from
        // this block.
        val currentData = oneCallForecast.currentData ?: DataPoint()
        // This City is shared by the minutely, daily and hourly forecasts. Its name and country
        // are null when the geocode list is empty, because firstOrNull returns null there.
        val city2 = City(
            coord = coord,
            country = city?.country,
            name = city?.name,
            sunrise = currentData.sunrise,
            sunset = currentData.sunset,
        )

        // Current Weather (from Interval: current)
        this.currentWeather = CurrentWeather(
            currentData.dt,
            currentData.rainData,
            currentData.snowData,
            coord,
            currentData.weatherList,
            city?.name,
            HttpURLConnection.HTTP_OK,
            Main(
                currentData.temp,
                currentData.feelsLike,
                currentData.temp,
                currentData.temp,
                currentData.pressure,
                null,
                null,
                currentData.humidity,
                null,
            ),
            Cloud(
                all = currentData.clouds,
            ),
            currentData.uvi,
            0,
            oneCallForecast.timezoneOffset,
            System(),
            null,
            currentData.visibility,
            Wind(
                degree = currentData.windDegree,
                gust = currentData.windGust,
                speed = currentData.windSpeed,
            ),
        )

        // Minutely Weather Forecast
        val minutelyList = oneCallForecast.minutelyList
        // Unlike the daily and hourly lists, the minutely list is passed through as is, without
        // filtering nulls. With no minutely block, the count is 0 and the list stays null rather
        // than empty.
        this.minutelyWeatherForecast = MinutelyWeatherForecast(
            null,
            null,
            city2,
            count = minutelyList?.size ?: 0,
            forecastList = minutelyList,
        )

        // Daily Weather Forecast
        val dailyList = oneCallForecast.dailyList?.filterNotNull() ?: emptyList()
        // Each non-null daily entry maps to exactly one ForecastData, in order, so the count
        // equals the number of non-null entries. For example, a daily list of [d1, null, d2] gives
        // two ForecastData and a count of 2.
        val dailyForecastData = ArrayList<ForecastData>().apply {
            for (data in dailyList) {
                add(
                    ForecastData(
                        clouds = data.clouds,
                        dt = data.dt,
                        feelsLike = data.feelsLikeData,
                        humidity = data.humidity,
                        precipitationProbability = data.precipitationProbability,
                        pressure = data.pressure,
                        rainData = data.rain,
                        snowData = data.snow,
                        sunrise = data.sunrise,
                        sunset = data.sunset,
                        temp = data.tempData,
                        uvi = data.uvi,
                        weather = data.weatherList,
                        windDegree = data.windDegree,
                        windSpeed = data.windSpeed,
                    )
                )
            }
        }
        this.dailyWeatherForecast = DailyWeatherForecast(
            null,
            null,
            city2,
            count = dailyForecastData.size,
            forecastList = dailyForecastData,
        )

        // Hourly Weather Forecast
        val hourlyList = oneCallForecast.hourlyList?.filterNotNull() ?: emptyList()
        // Each hourly point becomes a WeatherData. Because a point carries a single temp, that
        // value is copied into three of Main's slots and into all four Temp slots. Pressure and
        // humidity appear both inside Main and as separate arguments.
        val hourlyForecastData = ArrayList<WeatherData>().apply {
            for (dataPoint in hourlyList) {
                // Sunrise and sunset are converted with toInt(), and a null value stays null
                // through the safe call.
                add(
                    WeatherData(
                        dataPoint.dt,
                        Main(
                            dataPoint.temp,
                            dataPoint.feelsLike,
                            dataPoint.temp,
                            dataPoint.temp,
                            dataPoint.pressure,
                            null,
                            null,
                            dataPoint.humidity,
                            null,
                        ),
                        Temp(
                            dataPoint.temp,
                            dataPoint.temp,
                            dataPoint.temp,
                            dataPoint.temp,
                        ),
                        dataPoint.pressure,
                        dataPoint.humidity,
                        dataPoint.weatherList,
                        Cloud(
                            all = dataPoint.clouds,
                        ),
                        dataPoint.uvi,
                        dataPoint.rainData,
                        dataPoint.snowData,
                        dataPoint.precipitationProbability,
                        Wind(
                            degree = dataPoint.windDegree,
                            gust = dataPoint.windGust,
                            speed = dataPoint.windSpeed,
                        ),
                        System(
                            sunrise = dataPoint.sunrise?.toInt(),
                            sunset = dataPoint.sunset?.toInt(),
                        ),
                        null,
                    )
                )
            }
        }
        // As with daily, an absent or all-null hourly list still produces a non-null forecast with
        // a count of 0 and an empty list.
        this.hourlyWeatherForecast = HourlyWeatherForecast(
            null,
            null,
            city2,
            count = hourlyForecastData.size,
            forecastList = hourlyForecastData,
        )

        // Air Pollution Response
        this.airPollutionData = airPollutionData

        // Alerts Response
        this.alertsResponse = alertsResponse
    }

    /**
     * Each part is added through string concatenation, so a null part prints as "null". The
     * minutely forecast is not included in this output.
     */
    override fun toString(): String {
        return "OpenWeatherMapResponse{" +
                ", mCurrentWeather=" + currentWeather +
                ", mDailyWeatherForecast=" + dailyWeatherForecast +
                ", mHourlyWeatherForecast=" + hourlyWeatherForecast +
                ", mAirPollutionData=" + airPollutionData +
                ", mAlertsResponse=" + alertsResponse +
                '}'
    }
}
