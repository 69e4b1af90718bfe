/*
 * Hosts the news clock app widget inside the launcher as a fixed block that spans every grid
 * column and two rows and cannot be resized. The nested fragment picks this package's news clock
 * provider and creates a host view whose widget views are always ViewState instances. Once a
 * widget id is ready, a background step gives that id a default news topic and schedules the
 * worker, but only if no topic is stored yet. When the widget cannot be shown, a fallback view
 * displays cached weather and an instructions line.
 */
package com.belmerix.launcher3.qsb

import android.appwidget.AppWidgetHostView
import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterViewFlipper
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.core.DimensionUtils
import com.belmerix.launcher3.settings.Settings as PreferenceStore
import app.core.WeatherIconMapper
import app.core.WidgetContainerView
import app.core.WidgetHostView
import com.android.launcher3.LauncherAppState
import com.android.launcher3.R
import com.google.gson.Gson
import com.belmerix.news.lib.data.news.NewsDatabase
import com.belmerix.news.lib.data.news.model.NewsTopic
import com.belmerix.news.lib.ui.appwidget.newsclock.NewsClockWidgetProvider
import com.belmerix.news.lib.ui.appwidget.newsclock.NewsClockWidgetWorker
import com.belmerix.weather.api.model.CurrentWeather
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

class NewsWidgetContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WidgetContainerView(context, attrs) {

    override fun getIcon(): Int {
        return R.mipmap.ic_launcher
    }

    override fun getLabel(): String {
        return context.getString(R.string.app_name)
    }

    override fun getMinSpanX(): Int {
        // The width comes from the device profile's column count, so the widget fills a whole row;
        // getSpanX returns the same value.
        return LauncherAppState.getIDP(context).numColumns
    }

    override fun getMinSpanY(): Int {
        return 2
    }

    override fun getPreviewImage(): Int {
        return R.drawable.ic_appwidget_news_clock
    }

    override fun getResizeMode(): Int {
        // 0 equals AppWidgetProviderInfo.RESIZE_NONE, so neither direction can be resized.
        return 0
    }

    override fun getSpanX(): Int {
        return LauncherAppState.getIDP(context).numColumns
    }

    override fun getSpanY(): Int {
        return 2
    }

    override fun getWidgetLayout(): Int {
        return R.layout.appwidget_news_clock
    }

    // Fixed horizontal padding; the requested values are ignored
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(
            DimensionUtils.dpToPx(4),
            0,
            DimensionUtils.dpToPx(4),
            0
        )
    }

    class NewsWidgetFragment : CustomWidgetFragment<NewsWidgetHostView, ViewState>() {


        override fun findProvider(
            context: Context,
            installedProviders: List<AppWidgetProviderInfo>
        ): AppWidgetProviderInfo? {
            // Matching both class name and package name keeps a provider of the same class name
            // from another package from being chosen; the result is null when nothing matches.
            return installedProviders.firstOrNull {
                it.provider.className == NewsClockWidgetProvider::class.java.name &&
                        it.provider.packageName == context.packageName
            }
        }

        override fun createWidgetHost(): NewsWidgetHostView {
            return NewsWidgetHostView(requireActivity())
        }

        private suspend fun initializeTopicId(widgetId: Int) {
            // The context is read before switching dispatchers, so the fragment must still be
            // attached to an activity when the coroutine starts.
            val appContext = requireActivity().applicationContext
            withContext(Dispatchers.Default) {
                // A stored id of 0L counts as unset, so repeat calls for the same widget neither
                // overwrite a topic nor enqueue the worker again.
                if (NewsClockWidgetProvider.getTopicId(
                        appContext,
                        widgetId
                    ) == 0L
                ) {
                    val newsTopic = NewsDatabase.getInstance(appContext)
                        .newsTopicDao()
                        .getByType(NewsTopic.Type.DEFAULT)
                        .firstOrNull { it.category == "news" }

                    // With no default topic of category "news", the id falls back to 1L.
                    val topicId = newsTopic?.id ?: 1L

                    NewsClockWidgetProvider.saveTopicId(
                        appContext,
                        widgetId,
                        topicId
                    )

                    NewsClockWidgetWorker.enqueueForTopicId(
                        appContext,
                        topicId
                    )
                }
            }
        }

        override fun onWidgetReady(widgetId: Int) {
            // The process-wide scope lets the database work run to the end even if this fragment
            // is destroyed first.
            ProcessLifecycleOwner.get().lifecycleScope.launch {
                initializeTopicId(widgetId)
            }
        }

        override fun createFallbackView(container: ViewGroup): View {
            return ViewState.inflateErrorView(container)
        }

        override fun prepareFallbackView(v: View, widgetId: Int) {
            // A missing preference passes null to Gson, which yields null, and malformed JSON
            // throws inside runCatching; both cases leave weather null.
            val weather = runCatching {
                val json = PreferenceStore.getInstance(requireActivity())
                    .getString("weather.current_weather", null)
                Gson().fromJson(json, CurrentWeather::class.java)
            }.getOrNull()

            val tvWeather = v.findViewById<TextView>(R.id.news_top_widget_tv_weather)
            // A temp of 21.6 is rounded to "22°"; any missing link in the chain shows "-°".
            tvWeather?.text = "${weather?.mainData?.temp?.roundToInt() ?: "-"}°"

            val ivWeather = v.findViewById<ImageView>(R.id.news_top_widget_iv_weather)
            // A null conditionId is passed as 0; with no weather entry at all, the sun icon is
            // used.
            ivWeather?.setImageResource(
                weather?.weatherList?.firstOrNull()?.let { w ->
                    WeatherIconMapper.iconResId(
                        w.conditionId ?: 0,
                        w.iconCode
                    )
                }
                    ?: R.drawable.ic_we_sun
            )
            val flipper =
                v.findViewById<AdapterViewFlipper>(R.id.news_top_widget_adapter_view_flipper)
            // The flipper gets a single-item adapter that holds only the instructions text.
            flipper?.adapter = NewsWidgetAdapter(
                requireActivity(),
                arrayOf(getString(R.string.appwidget_instructions_text))
            )
        }

        /**
         * simple_list_item_1 rows are TextViews, so every row gets its text anchored at the
         * bottom, centred horizontally.
         */
        class NewsWidgetAdapter(activity: FragmentActivity, strings: Array<String?>) :
            ArrayAdapter<String?>(activity, android.R.layout.simple_list_item_1, strings) {

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent)
                if (view is TextView) {
                    view.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                }
                return view
            }
        }
    }

    class NewsWidgetHostView(context: Context) :
        WidgetHostView(context, 1027) {

        override fun onCreateView(
            context: Context,
            appWidgetId: Int,
            appWidget: AppWidgetProviderInfo
        ): AppWidgetHostView {
            // The provider info is ignored, so every widget view this host creates is a ViewState.
            return ViewState(context)
        }

        companion object
    }

}
