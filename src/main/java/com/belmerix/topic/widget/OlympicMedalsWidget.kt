/*
 * Downloads a JSON array of medal counts and parses it with Gson into a MedalCount list, using
 * MedalCountListToken for the generic type. It then inflates the medals list layout with that list
 * set as its item. Any failure is logged and the method returns null.
 */
package com.belmerix.topic.widget

import android.content.Context
import android.view.View
import androidx.annotation.Keep
import app.core.OlympicMedalsListBindingImpl
import app.core.WidgetProvider
import com.google.gson.Gson
import com.belmerix.topic.widget.binding.OlympicMedalsItem
import com.belmerix.topic.widget.model.MedalCount
import com.belmerix.topic.widget.olympics.medals.R
import timber.log.Timber
import java.io.InputStreamReader
import java.net.URL

@Keep
class OlympicMedalsWidget : WidgetProvider {
    override suspend fun getLayoutBinding(context: Context) = runCatching {
        val url =
            URL("https://widgets.example/news/widget/olympics-2022/data.json")

        // No dispatcher switch happens here, so the download and the inflation run on the caller's
        // context.
        InputStreamReader(url.openStream()).use {
            val list = Gson().fromJson<List<MedalCount>>(it, MedalCountListToken().type)
            OlympicMedalsListBindingImpl(null, View.inflate(context, R.layout.olympic_medals_list, null)).apply {
                setItem(OlympicMedalsItem(context, list))
            }
        }
    }.onFailure { error ->
        Timber.d("getLayoutBindings: error. ${error.message}")
    }.getOrNull()
}
