package com.belmerix.news.lib.ui.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews
import com.belmerix.launcher3.settings.Settings as PreferenceStore
import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.news.model.NewsArticle
import com.belmerix.news.lib.data.news.model.NewsTopic
import com.belmerix.news.lib.ui.activity.article.NewsArticleActivity

/**
 * The news topic widget, whose list NewsTopicAppWidgetService fills with the chosen topic's
 * articles. Each widget's topic is stored in preferences under a key that includes its widget id.
 */
class NewsTopicAppWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            updateWidget(context, appWidgetId)
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    /**
     * A tapped row arrives here with the service's fill-in extras and opens its article.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action == ACTION_OPEN_ARTICLE) {
            intent.extras?.getBundle("click_extras")?.getParcelable<NewsArticle>("article")?.let {
                context.startActivity(NewsArticleActivity.createIntent(context, it).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        val editor = PreferenceStore.getInstance(context).edit()
        for (appWidgetId in appWidgetIds) {
            editor.remove(topicPrefKey(appWidgetId))
        }
        editor.apply()
        super.onDeleted(context, appWidgetIds)
    }

    companion object {

        private const val ACTION_OPEN_ARTICLE = "com.belmerix.news.lib.action.OPEN_TOPIC_WIDGET_ARTICLE"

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

        fun saveTopicId(context: Context, appWidgetId: Int, topicId: Long) {
            // commit() writes at once, so the list reload that follows reads the new topic.
            PreferenceStore.getInstance(context).edit().putLong(topicPrefKey(appWidgetId), topicId).commit()
        }

        /**
         * Binds the widget's list to NewsTopicAppWidgetService (one adapter per widget id) and
         * reloads it.
         */
        fun updateWidget(context: Context, appWidgetId: Int) {
            val views = RemoteViews(context.packageName, R.layout.appwidget_news_topic).apply {
                setRemoteAdapter(
                    R.id.news_topic_list,
                    Intent(context, NewsTopicAppWidgetService::class.java)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                        .also { it.data = Uri.parse(it.toUri(Intent.URI_INTENT_SCHEME)) }
                )
                setEmptyView(R.id.news_topic_list, R.id.news_topic_empty)
                // Mutable, so each row's fill-in extras can be merged in.
                setPendingIntentTemplate(
                    R.id.news_topic_list,
                    PendingIntent.getBroadcast(
                        context, appWidgetId,
                        Intent(context, NewsTopicAppWidgetProvider::class.java).setAction(ACTION_OPEN_ARTICLE),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                    )
                )
            }
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.updateAppWidget(appWidgetId, views)
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.news_topic_list)
        }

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
