/*
 * Builds a widget view that shows a country name and its total case count. getLayoutBinding first
 * gets a two-letter country code from a network trace, falling back to the device locale. It maps
 * that code through CountryCodes to a path segment for the data URL, then downloads and parses the
 * JSON with the configured Gson on the IO dispatcher. It inflates and fills the binding on the
 * main thread. Any failure along the way is logged and the method returns null.
 */
package com.belmerix.topic.widget

import android.content.Context
import android.view.View
import androidx.annotation.Keep
import app.core.CountryCodes
import app.core.CoronavirusBinding
import app.core.WidgetProvider
import com.google.gson.GsonBuilder
import com.belmerix.topic.widget.coronavirus.R
import com.belmerix.topic.widget.model.CoronavirusResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.InputStreamReader
import java.net.URL
import java.util.Date
import java.util.Locale

@Keep
class CoronavirusWidget : WidgetProvider {

    /**
     * Date fields in the response go through DateDeserializer.
     */
    private val gson = GsonBuilder()
        .setDateFormat("yyyy-MM-dd hh:mm")
        .registerTypeAdapter(Date::class.java, DateDeserializer())
        .create()

    private fun dataUrl(countryCode: String): String {
        // The map turns the two-letter code into the path segment that the data service is queried
        // with.
        val dataCountry = CountryCodes.getCodes()[countryCode]
        return "https://covid-19.dataflowkit.com/v1/$dataCountry"
    }

    // Reads the two-letter "loc" entry from Cloudflare's trace output, falling back to the device locale.
    private suspend fun resolveCountryCode() = withContext(Dispatchers.IO) {
        InputStreamReader(URL("https://www.cloudflare.com/cdn-cgi/trace").openStream()).use {
            val regex = Regex("loc=([\\w]{2})")
            // For a trace containing "loc=DE", find returns "loc=DE" and the substring after '='
            // is "DE". With no match, the locale's country is used.
            val countryCode = it.readText()
                .let { output -> regex.find(output)?.value }
                ?.let { locValue -> locValue.substring(locValue.indexOf('=') + 1) }
                ?: Locale.getDefault().country

            countryCode
        }
    }

    private suspend fun resolveData(countryCode: String) = withContext(Dispatchers.IO) {
        val url = URL(dataUrl(countryCode))
        InputStreamReader(url.openStream()).use {
            val response = gson.fromJson(it, CoronavirusResponse::class.java)
            response
        }
    }

    override suspend fun getLayoutBinding(context: Context) = withContext(Dispatchers.Default) {
        // Exceptions from either request or from inflation reach onFailure, and getOrNull then
        // returns null instead of a binding.
        runCatching {
            val countryCode = resolveCountryCode()
            val response = resolveData(countryCode!!)
            // A binding needs the main thread's looper.
            withContext(Dispatchers.Main) {
                CoronavirusBinding(null, View.inflate(context, R.layout.coronavirus, null)).apply {
                    // Gson returns null for an empty body, and the !! then throws inside
                    // runCatching.
                    d.text = response!!.countryText
                    e.text = response.totalCases
                }
            }
        }.onFailure { error ->
            Timber.d("getLayoutBindings: error. ${error.message}")
        }.getOrNull()
    }
}
