/*
 * Builds the main news clock widget for one widget id, entirely in the constructor. It wires click
 * actions for alarms, content, topic, configuration, next, refresh and weather. It points the
 * article flipper at NewsClockWidgetService and sets a broadcast template that item fill-ins
 * complete. It shows a configure prompt when no topic is selected. It also paints the current
 * weather from a JSON copy cached in preferences. Every intent carrying a widget id gets a data
 * URI built from itself, so pending intents for different widgets stay distinct even though all
 * use request code 0.
 */
package com.belmerix.news.lib.ui.appwidget.newsclock

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.AlarmClock
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.google.gson.Gson
import com.belmerix.news.lib.R
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity
import com.belmerix.news.lib.activity.settings.CustomContentSettingsActivity
import com.belmerix.news.lib.ui.appwidget.NewsTopicAppWidgetProvider
import com.belmerix.weather.api.model.CurrentWeather
import com.belmerix.launcher3.settings.Settings as PreferenceStore
import app.core.SettingsIntentFactory
import app.core.WeatherIconMapper
import app.core.applyColorEffect
import kotlin.math.roundToInt

class NewsClockRemoteViews(context: Context, appWidgetId: Int) : RemoteViews(context.packageName, R.layout.d0) {

    /**
     * Read once when the view is built; only the topic button's intent carries it.
     */
    private val topicId: Long

    init {
        topicId = NewsClockWidgetProvider.getTopicId(context, appWidgetId)

        // set events
        setOnClickPendingIntent(R.id.x1, getAlarmsPendingIntent(context))
        setOnClickPendingIntent(R.id.u1, getContentPendingIntent(context))
        setOnClickPendingIntent(R.id.t1, getTopicPendingIntent(context, appWidgetId))
        setOnClickPendingIntent(R.id.w1, getConfigurePendingIntent(context, appWidgetId))
        setOnClickPendingIntent(R.id.s1, getNextPendingIntent(context, appWidgetId))
        setOnClickPendingIntent(R.id.r1, getRefreshPendingIntent(context, appWidgetId))

        // setup article list view
        val svcIntent = Intent(context, NewsClockWidgetService::class.java)
        svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // Intent equality ignores extras, so without this URI every widget's adapter intent would
        // match and share one factory; the URI includes the widget id extra.
        svcIntent.data = Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME))
        setRemoteAdapter(R.id.news_clock_flipper, svcIntent)
        setEmptyView(R.id.news_clock_flipper, R.id.D1)

        // click template for list items
        val clickIntent = Intent(context, NewsClockWidgetProvider::class.java)
        clickIntent.action = NewsClockWidgetProvider.openArticleAction(context)
        clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        clickIntent.data = Uri.parse(clickIntent.toUri(Intent.URI_INTENT_SCHEME))
        // On Android 12 and later the template must be mutable, or the fill-in extras from each
        // item could not be merged into it when tapped.
        val clickPendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                clickIntent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                else PendingIntent.FLAG_UPDATE_CURRENT)
        setPendingIntentTemplate(R.id.news_clock_flipper, clickPendingIntent)

        // no topic selected: empty view opens the configuration
        val newTopic = NewsTopicAppWidgetProvider.getSelectedTopicId(context, appWidgetId)
        // 0 means no topic is selected for this widget: the empty view then shows a prompt and
        // opens the configure screen for this widget id.
        if (newTopic == 0L) {
            setTextViewText(R.id.D1, context.getString(R.string.f))
            setOnClickPendingIntent(R.id.D1, PendingIntent.getActivity(
                    context,
                    0,
                    Intent(context, NewsClockWidgetActivity::class.java).setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId).let { it.setData(Uri.parse(it.toUri(Intent.URI_INTENT_SCHEME))) },
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT))
        }

        // current weather
        val currentWeather = try {
            // An empty stored string makes Gson return null, and malformed JSON throws and is
            // caught; in both cases the weather views keep their layout defaults.
            Gson().fromJson(PreferenceStore.getInstance(context).prefs.getString("weather.current_weather", ""), CurrentWeather::class.java)
        }
        catch (_ : Throwable) { null }
        if (currentWeather != null) {
            updateWeather(context, currentWeather)
        }
        // The weather tap is wired even when no weather is cached.
        setOnClickPendingIntent(R.id.y1, getWeatherPendingIntent(context))
    }

    private fun getAlarmsPendingIntent(context: Context) : PendingIntent {
        val showAlarms = Intent(AlarmClock.ACTION_SHOW_ALARMS)
        // Needed to start an activity from a widget, which has no task of its own; CLEAR_TASK also
        // clears any task the alarms app already has.
        showAlarms.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        return PendingIntent.getActivity(
                context,
                0,
                showAlarms,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun getConfigurePendingIntent(context: Context, appWidgetId: Int) : PendingIntent {
        val configureIntent = Intent(context, NewsClockWidgetActivity::class.java)
        configureIntent.action = AppWidgetManager.ACTION_APPWIDGET_CONFIGURE
        configureIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        configureIntent.data = Uri.parse(configureIntent.toUri(Intent.URI_INTENT_SCHEME))
        return PendingIntent.getActivity(
                context,
                0,
                configureIntent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun getRefreshPendingIntent(context: Context, appWidgetId: Int) : PendingIntent {
        val configureIntent = Intent(context, NewsClockWidgetProvider::class.java)
        // Sent as a broadcast to the provider, which handles the action string it defines.
        configureIntent.action = NewsClockWidgetProvider.refreshFeedAction(context)
        configureIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        configureIntent.data = Uri.parse(configureIntent.toUri(Intent.URI_INTENT_SCHEME))
        return PendingIntent.getBroadcast(
                context,
                0,
                configureIntent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun getNextPendingIntent(context: Context, appWidgetId: Int) : PendingIntent {
        val clickIntent = Intent(context, NewsClockWidgetProvider::class.java)
        clickIntent.action = NewsClockWidgetProvider.nextArticleAction(context)
        clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        clickIntent.data = Uri.parse(clickIntent.toUri(Intent.URI_INTENT_SCHEME))
        return PendingIntent.getBroadcast(
                context,
                0,
                clickIntent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun getTopicPendingIntent(context: Context, appWidgetId: Int) : PendingIntent {
        val clickIntent = Intent(context, NewsClockWidgetProvider::class.java)
        // The topic button broadcasts the provider's prevArticleAction, with the topic id from
        // construction added as "topic_id".
        clickIntent.action = NewsClockWidgetProvider.prevArticleAction(context)
        clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        clickIntent.putExtra("topic_id", topicId)
        clickIntent.data = Uri.parse(clickIntent.toUri(Intent.URI_INTENT_SCHEME))
        return PendingIntent.getBroadcast(
                context,
                0,
                clickIntent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun getContentPendingIntent(context: Context) : PendingIntent {
        val intent = Intent(SettingsIntentFactory.getAction(context)).setPackage(context.packageName)
        // Finds which activity in this package handles the settings action; when nothing resolves,
        // clsName is null and the plain intent is used.
        val info = context.packageManager.resolveActivity(intent, 0)
        val clsName: String? = info?.activityInfo?.name
        val isCustom = clsName == CustomContentSettingsActivity::class.java.name
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
        // When the resolved handler is CustomContentSettingsActivity, the tap opens
        // CustomContentActivity's home screen instead of the settings screen.
        return if (isCustom) {
            PendingIntent.getActivity(
                    context,
                    0,
                    CustomContentActivity.homeIntent(context),
                    flags)
        }
        else {
            PendingIntent.getActivity(
                    context,
                    0,
                    intent,
                    flags)
        }
    }

    private fun getWeatherPendingIntent(context: Context) : PendingIntent {
        val intent = CustomContentActivity.weatherDetailsIntent(context, "weather")
        return PendingIntent.getActivity(
                context,
                0,
                intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * Public so the weather can be repainted on this same view after construction, not only from
     * the cached JSON.
     */
    fun updateWeather(context: Context, currentWeather: CurrentWeather) {
        // temperature
        setTextViewText(R.id.G1, formatTemp(currentWeather))

        // weather icon
        val conditionId = currentWeather.weatherList?.firstOrNull()?.conditionId ?: 0
        val icon = currentWeather.weatherList?.firstOrNull()?.iconCode
        val iconRes = WeatherIconMapper.iconResId(conditionId,icon)
        // The drawable is turned into a bitmap so the grey overlay can be applied; if the drawable
        // cannot be loaded, the plain resource is shown without the overlay.
        ContextCompat.getDrawable(context, iconRes)?.toBitmap()?.let { bitmap ->
            setImageViewBitmap(R.id.v1, bitmap.applyColorEffect(
                color = overlayColor
            ))
        } ?: setImageViewResource(R.id.v1, iconRes)
    }

    /**
     * For example, a temp of 21.6 gives "22°", and a missing temperature gives "-°".
     */
    private fun formatTemp(currentWeather: CurrentWeather): String =
        String.format("%s°", currentWeather.mainData?.temp?.let { it.roundToInt().toString() } ?: "-")

    private companion object {
        // Semi-transparent grey: alpha 0x44 of 0xFF over RGB 0x787878.
        private val overlayColor = Color.parseColor("#44787878")
    }
}
