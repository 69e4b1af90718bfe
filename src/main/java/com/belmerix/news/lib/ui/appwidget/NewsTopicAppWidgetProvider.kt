package com.belmerix.news.lib.ui.appwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import com.belmerix.launcher3.settings.Settings as PreferenceStore
import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.news.model.NewsTopic

/**
 * The news topic widget, whose list NewsTopicAppWidgetService fills with the chosen topic's
 * articles. Each widget's topic is stored in preferences under a key that includes its widget id.
 */
class NewsTopicAppWidgetProvider : AppWidgetProvider() {

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        val editor = PreferenceStore.getInstance(context).edit()
        for (appWidgetId in appWidgetIds) {
            editor.remove(topicPrefKey(appWidgetId))
        }
        editor.apply()
        super.onDeleted(context, appWidgetIds)
    }

    companion object {

        private fun topicPrefKey(appWidgetId: Int) = "appwidget_news_topic_topic_id_$appWidgetId"

        /**
         * The stored topic, or defaultTopicId when the widget has none.
         */
        fun getTopicId(context: Context, appWidgetId: Int, defaultTopicId: Long): Long =
            PreferenceStore.getInstance(context).getLong(topicPrefKey(appWidgetId), defaultTopicId)

        /**
         * 0 means no topic is selected.
         */
        fun getSelectedTopicId(context: Context, appWidgetId: Int): Long =
            getTopicId(context, appWidgetId, 0L)

        /**
         * Reloads the lists of the widgets showing this topic: those that chose it, and for the
         * default topic also those that chose none, since the service shows it for them.
         */
        fun notifyTopicChanged(context: Context, topic: NewsTopic) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val thisWidget = ComponentName(context, NewsTopicAppWidgetProvider::class.java)
            val fallback = if (topic.type == NewsTopic.Type.DEFAULT) topic.id else 0L
            for (appWidgetId in appWidgetManager.getAppWidgetIds(thisWidget)) {
                if (getTopicId(context, appWidgetId, fallback) == topic.id) {
                    appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.news_topic_list)
                }
            }
        }
    }
}
