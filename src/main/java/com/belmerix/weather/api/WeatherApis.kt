/*
 * Wraps a set of HTTP weather endpoints behind suspend functions that return raw Retrofit
 * responses. Each WeatherApis instance picks a base URL (a dev URL in debug builds) and builds its
 * own OkHttp client. The Retrofit services, however, live in two process-wide objects created on
 * first use, so the first caller's URL and client are kept for every later instance. The weather
 * service parses dates with a fixed pattern, while the geocode service uses a default Gson. getAll
 * chains four of the calls into one combined response and throws when either of the first two
 * fails.
 */
package com.belmerix.weather.api

import android.content.Context

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.belmerix.weather.api.core.OWM
import com.belmerix.weather.api.model.AirPollutionData
import com.belmerix.weather.api.model.CurrentUVIndex
import com.belmerix.weather.api.model.CurrentWeather
import com.belmerix.weather.api.model.DailyWeatherForecast
import com.belmerix.weather.api.model.GeocodeResult
import com.belmerix.weather.api.model.HourlyWeatherForecast
import com.belmerix.weather.api.model.HurricaneResponse
import com.belmerix.weather.api.model.OneCallForecast
import com.belmerix.weather.api.model.UnifiedWeatherResponse
import com.belmerix.weather.api.model.WeatherAlerts

import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.TimeUnit

import app.core.DebugChecks

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import com.belmerix.launcher3.R

/**
 * Holds the per-instance URL choice and HTTP client; every fetch method is a thin pass-through to
 * one of the shared services below.
 */
class WeatherApis(context: Context) {
    /**
     * Chosen once at construction; in debug builds every Retrofit call goes to the dev URL.
     * Retrofit requires a base URL that ends with "/".
     */
    private val baseUrl: String =
        if (DebugChecks.isDebug(context)) context.getString(R.string.weather_api_dev_url)
        else context.getString(R.string.weather_api_url)
    /**
     * Kept apart from baseUrl because map tile URLs always use the production host, even in debug
     * builds.
     */
    private val productionUrl: String = context.getString(R.string.weather_api_url)

    /**
     * Connect and read each time out after 30 seconds; BASIC logging records only request and
     * response lines, not bodies, and is switched off outside debug builds.
     */
    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .addInterceptor(
            HttpLoggingInterceptor().setLevel(
                if (DebugChecks.isDebug(context)) HttpLoggingInterceptor.Level.BASIC
                else HttpLoggingInterceptor.Level.NONE
            )
        )
        .build()

    /**
     * Returns a URL string rather than making a call, so the caller does the fetch; the resource
     * must end in "/" for the join to be valid. For op "temp", x 3, y 5, z 4 the result is
     * productionUrl followed by "v1/owm/maps/tile/temp/3/5/4".
     */
    fun getMapTileUrl(op: String, x: Int, y: Int, z: Int): String {
        return "${productionUrl}v1/owm/maps/tile/$op/$x/$y/$z"
    }

    private object WeatherApi {
        /**
         * Volatile so that a thread reading outside the lock sees the instance fully published by
         * the thread that wrote it inside the lock.
         */
        @Volatile
        private var api: Api? = null

        /**
         * Every method returns Response rather than the body, so a non-2xx status does not throw;
         * callers must check isSuccessful and handle a possibly null body.
         */
        interface Api {
            @GET("v3/owm/weather/onecall")
            suspend fun oneCallByCoords(
                @Query("lat") lat: Double,
                @Query("lon") lon: Double,
                @Query("units") units: String,
                @Query("lang") lang: String,
            ): Response<OneCallForecast>

            @GET("v3/owm/weather/air_pollution")
            suspend fun airPollutionByCoords(
                @Query("lat") lat: Double,
                @Query("lon") lon: Double,
            ): Response<AirPollutionData>

            @GET("v3/owm/weather/air_pollution/forecast")
            suspend fun airPollutionForecastByCoords(
                @Query("lat") lat: Double,
                @Query("lon") lon: Double,
            ): Response<AirPollutionData>

            @GET("v1/gov/alerts")
            suspend fun alertsByCoords(
                @Query("lat") lat: Double,
                @Query("lon") lon: Double,
                @Query("active") active: Boolean,
            ): Response<WeatherAlerts>

            @GET("v1/gov/alerts/active/zone/{zoneId}")
            suspend fun alertsByZone(@Path("zoneId") zoneId: String): Response<WeatherAlerts>

            @GET("v3/owm/weather/uvi")
            suspend fun currentUVIndexByCoords(
                @Query("lat") lat: Double,
                @Query("lon") lon: Double,
            ): Response<CurrentUVIndex>

            @GET("v3/owm/weather/current")
            suspend fun currentWeatherByCoords(
                @Query("lat") lat: Double,
                @Query("lon") lon: Double,
                @Query("units") units: String,
                @Query("lang") lang: String,
            ): Response<CurrentWeather>

            @GET("v3/owm/weather/forecast/daily")
            suspend fun dailyWeatherForecastByCoords(
                @Query("lat") lat: Double,
                @Query("lon") lon: Double,
                @Query("units") units: String,
                @Query("lang") lang: String,
            ): Response<DailyWeatherForecast>

            @GET("v3/owm/weather/forecast/hourly")
            suspend fun hourlyWeatherForecastByCoords(
                @Query("lat") lat: Double,
                @Query("lon") lon: Double,
                @Query("units") units: String,
                @Query("lang") lang: String,
            ): Response<HourlyWeatherForecast>

            /**
             * Retrofit keeps the query string written into the path and appends filterIsActiveOnly
             * and minBirthYear after it.
             */
            @GET("v1/hurricanes/latestData?apiKey=YOUR_API_KEY")
            suspend fun getHurricaneInfo(
                @Query("filterIsActiveOnly") filterIsActiveOnly: Boolean,
                @Query("minBirthYear") minBirthYear: Int,
            ): Response<HurricaneResponse>
        }

        // Lazily creates the shared Retrofit service (double-checked)
        fun get(baseUrl: String, okHttpClient: OkHttpClient): Api {
            // The second null check inside the lock stops two threads that both saw null from each
            // building a service; the baseUrl and okHttpClient arguments only matter on that first
            // build.
            return api ?: synchronized(this) {
                api ?: createApi(baseUrl, okHttpClient).also { api = it }
            }
        }

        private fun createApi(baseUrl: String, okHttpClient: OkHttpClient): Api {
            // Lenient parsing accepts slightly malformed JSON; the date pattern applies to any
            // response field typed as java.util.Date.
            val gson: Gson = GsonBuilder()
                .setLenient()
                .setDateFormat("MMM dd, yyyy, hh:mm:ss a")
                .create()

            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(Api::class.java)
        }
    }

    /**
     * A separate singleton, so reverse geocoding gets its own Retrofit instance with a default
     * Gson and without the weather service's lenient mode or date pattern.
     */
    private object GeocodeApi {
        @Volatile
        private var api: Api? = null

        interface Api {
            @GET("v1/owm/geo/reverse")
            suspend fun reverse(
                @Query("lat") lat: Double,
                @Query("lon") lon: Double
            ): Response<ArrayList<GeocodeResult>>
        }

        // Lazily creates the shared Retrofit service (double-checked)
        fun get(baseUrl: String, okHttpClient: OkHttpClient): Api {
            return api ?: synchronized(this) {
                api ?: createApi(baseUrl, okHttpClient).also { api = it }
            }
        }

        private fun createApi(baseUrl: String, okHttpClient: OkHttpClient): Api {
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api::class.java)
        }
    }

    /**
     * Every public call goes through get(), so whichever call runs first, from any instance, fixes
     * the shared service's URL and client.
     */
    suspend fun getAirPollution(latitude: Double, longitude: Double) =
        WeatherApi.get(baseUrl, okHttpClient).airPollutionByCoords(latitude, longitude)

    suspend fun getAirPollutionForecast(latitude: Double, longitude: Double) =
        WeatherApi.get(baseUrl, okHttpClient).airPollutionForecastByCoords(latitude, longitude)

    suspend fun getAlerts(latitude: Double, longitude: Double, active: Boolean) =
        WeatherApi.get(baseUrl, okHttpClient).alertsByCoords(latitude, longitude, active)

    suspend fun getAlertsByZone(zoneId: String) =
        WeatherApi.get(baseUrl, okHttpClient).alertsByZone(zoneId)

    suspend fun getCurrentUVIndex(latitude: Double, longitude: Double) =
        WeatherApi.get(baseUrl, okHttpClient).currentUVIndexByCoords(latitude, longitude)

    /**
     * Units default to IMPERIAL; the language sent is the device's current default locale, read on
     * each call, for example "en".
     */
    suspend fun getCurrentWeather(
        latitude: Double,
        longitude: Double,
        unit: OWM.Unit = OWM.Unit.IMPERIAL
    ) = WeatherApi.get(baseUrl, okHttpClient).currentWeatherByCoords(
        latitude, longitude, unit.value, Locale.getDefault().language
    )

    suspend fun getDailyWeather(
        latitude: Double,
        longitude: Double,
        unit: OWM.Unit = OWM.Unit.IMPERIAL
    ) = WeatherApi.get(baseUrl, okHttpClient).dailyWeatherForecastByCoords(
        latitude, longitude, unit.value, Locale.getDefault().language
    )

    suspend fun getHourlyWeather(
        latitude: Double,
        longitude: Double,
        unit: OWM.Unit = OWM.Unit.IMPERIAL
    ) = WeatherApi.get(baseUrl, okHttpClient).hourlyWeatherForecastByCoords(
        latitude, longitude, unit.value, Locale.getDefault().language
    )

    suspend fun getHurricaneInfo(filterIsActiveOnly: Boolean, minBirthYear: Int) =
        WeatherApi.get(baseUrl, okHttpClient).getHurricaneInfo(filterIsActiveOnly, minBirthYear)

    /**
     * Uses the same unit default and per-call locale language as getCurrentWeather.
     */
    suspend fun getOneCallForecast(
        latitude: Double,
        longitude: Double,
        unit: OWM.Unit = OWM.Unit.IMPERIAL,
    ) = WeatherApi
        .get(baseUrl, okHttpClient)
        .oneCallByCoords(latitude, longitude, unit.value, Locale.getDefault().language)

    suspend fun getReverseGeocodeResponse(latitude: Double, longitude: Double) =
        GeocodeApi.get(baseUrl, okHttpClient).reverse(latitude, longitude)

    @Deprecated("weather.gov alerts will be remove in a future release, use individual apis instead")
    suspend fun getAll(
        latitude: Double,
        longitude: Double,
        unit: OWM.Unit = OWM.Unit.IMPERIAL,
    ): UnifiedWeatherResponse {
        // The steps run one after another, not in parallel. Geocode and forecast are required, so
        // a non-2xx status or an empty body throws HttpException carrying that response, and the
        // later calls are skipped.
        val geocodeResponse = getReverseGeocodeResponse(latitude, longitude)
        if (!geocodeResponse.isSuccessful || geocodeResponse.body() == null)
            throw HttpException(geocodeResponse)

        val forecastResponse = getOneCallForecast(latitude, longitude, unit)
        if (!forecastResponse.isSuccessful || forecastResponse.body() == null)
            throw HttpException(forecastResponse)

        // These two responses are not checked: a failed or empty one becomes null in the combined
        // result instead of an exception. Alerts are always requested with active set to true.
        val airPollutionResponse = getAirPollution(latitude, longitude)
        val alertsResponse = getAlerts(latitude, longitude, true)

        // The !! calls cannot fail here, because the checks above already rejected null bodies.
        return UnifiedWeatherResponse(
            geocodeResponse = geocodeResponse.body()!!,
            oneCallForecast = forecastResponse.body()!!,
            airPollutionData = airPollutionResponse.body(),
            alertsResponse = alertsResponse.body()
        )
    }
}
