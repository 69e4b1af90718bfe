/*
 * Runs the news clock home-screen widget: it builds each instance's views on update, turns button
 * broadcasts into flipper moves, article launches or feed refreshes, and pushes topic and weather
 * changes to placed instances. Broadcast actions are the package name with a suffix appended,
 * built by the companion's action functions and matched in onReceive by stripping that prefix
 * again. Each instance's chosen topic is kept in the preference store under a key holding its
 * widget id, which the refresh handler and notifyTopicChanged read back.
 */
package com.belmerix.news.lib.ui.appwidget.newsclock

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import androidx.core.os.bundleOf
import com.belmerix.launcher3.settings.Settings as PreferenceStore
import app.core.ToastUtils
import app.core.logEvent
import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.news.model.NewsArticle
import com.belmerix.news.lib.data.news.model.NewsTopic
import com.belmerix.news.lib.ui.activity.article.NewsArticleActivity
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity
import com.belmerix.weather.api.model.CurrentWeather
import timber.log.Timber
import java.util.LinkedHashMap

class NewsClockWidgetProvider : AppWidgetProvider() {
    /**
     * Reads the article from the "click_extras" bundle of the click intent and starts a back stack
     * whose bottom is the CustomContentActivity home screen, so leaving the article returns there;
     * with no article in the extras only the home screen opens.
     */
    private fun handleOpenArticleAction(intent: Intent, context: Context) {
        Timber.tag("NEWS_CLOCK").d("handleOnReceiveArticleOpenAction: ")

        val article =
            intent.extras?.getBundle("click_extras")?.getParcelable<NewsArticle>("article")
        TaskStackBuilder.create(context)
            .addNextIntent(CustomContentActivity.homeIntent(context))
            .apply {
                if (article != null) {
                    addNextIntent(
                        NewsArticleActivity.createIntent(
                            context, article,
                            bundleOf("start_from" to "app_widget_news_clock")
                        )
                    )
                }
            }
            .startActivities()

        // The click is logged after the activities are started, with the widget name as key and
        // the button name as value.
        context.logEvent(
            "appwidget_clicked",
            LinkedHashMap<String, String>().apply { put("app_widget_news_clock", "news_article") }
        )
    }

    /**
     * Moves one widget's flipper forward by a partial update, which applies only the showNext step
     * on top of the views already shown and leaves the rest of the widget as it is; a missing
     * widget id extra reads as 0.
     */
    private fun handleChangeFeedAction(intent: Intent, context: Context) {
        Timber.tag("NEWS_CLOCK").d("handleOnReceiveChangeFeedAction: ")

        val id = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
        val views = NewsClockRemoteViews(context, id)
        views.showNext(R.id.news_clock_flipper)
        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(id, views)

        context.logEvent(
            "appwidget_clicked",
            LinkedHashMap<String, String>().apply { put("app_widget_news_clock", "next") }
        )
    }

    /**
     * Same steps as handleChangeFeedAction, but the flipper steps back one child.
     */
    private fun handlePrevArticleAction(intent: Intent, context: Context) {
        Timber.tag("NEWS_CLOCK").d("handleOnReceivePrevArticleAction: ")

        val id = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
        val views = NewsClockRemoteViews(context, id)
        views.showPrevious(R.id.news_clock_flipper)
        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(id, views)

        context.logEvent(
            "appwidget_clicked",
            LinkedHashMap<String, String>().apply { put("app_widget_news_clock", "previous") }
        )
    }

    /**
     * Starts background work for the widget's stored topic and confirms it with a toast; a widget
     * with no saved topic passes 0L, the getTopicId default.
     */
    private fun handleRefreshFeedAction(intent: Intent, context: Context) {
        Timber.tag("NEWS_CLOCK").d("handleOnReceiveRefreshFeedAction: ")

        context.logEvent(
            "appwidget_clicked",
            LinkedHashMap<String, String>().apply { put("app_widget_news_clock", "refresh") }
        )
        val id = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
        val topicId = NewsClockWidgetProvider.getTopicId(context, id)
        NewsClockWidgetWorker.enqueueForTopicId(context, topicId)
        ToastUtils.showToast(context, R.string.news_clock_refresh_toast)
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        // An action that does not start with the package name is left whole by removePrefix and
        // matches no branch, and a null action falls through too, so such broadcasts are ignored
        // here after super.onReceive has handled them.
        Timber.tag("NEWS_CLOCK").d("onReceive: action = ${intent.action}")

        // Actions are the package name directly followed by the action suffix
        when (intent.action?.removePrefix(context.packageName)) {
            "action.NEXT_ARTICLE" -> handleChangeFeedAction(intent, context)
            "action.PREV_ARTICLE" -> handlePrevArticleAction(intent, context)
            "action.OPEN_ARTICLE" -> handleOpenArticleAction(intent, context)
            "action.REFRESH_FEED" -> handleRefreshFeedAction(intent, context)
        }
    }

    /**
     * Every id gets a full view rebuild, while weather work is enqueued only once per onUpdate
     * call rather than once per widget.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        Timber.tag("NEWS_CLOCK").d("onUpdate: ")

        for (appWidgetId in appWidgetIds) {
            Timber.tag("NEWS_CLOCK").d("onUpdate: appwidget id = $appWidgetId")

            val views = NewsClockRemoteViews(context, appWidgetId)
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }

        NewsClockWeatherWidgetWorker.enqueueWork(context)
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    companion object {
        /**
         * True when at least one instance of this widget is placed on the home screen.
         */
        fun hasWidgets(context: Context): Boolean {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val thisWidget = ComponentName(context, NewsClockWidgetProvider::class.java)
            return appWidgetManager.getAppWidgetIds(thisWidget).isNotEmpty()
        }

        /**
         * Only instances bound to the changed topic are touched: notifying the flipper's data
         * change makes its factory reload the article list, and a full update then sets the
         * flipper back to child 0 so the reloaded list is shown from its start.
         */
        fun notifyTopicChanged(context: Context, topic: NewsTopic) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val thisWidget = ComponentName(context, NewsClockWidgetProvider::class.java)
            for (appWidgetId in appWidgetManager.getAppWidgetIds(thisWidget)) {
                if (getTopicId(context, appWidgetId) == topic.id) {
                    appWidgetManager.notifyAppWidgetViewDataChanged(
                        appWidgetId,
                        R.id.news_clock_flipper
                    )
                    val views = NewsClockRemoteViews(context, appWidgetId)
                    views.setDisplayedChild(R.id.news_clock_flipper, 0)
                    appWidgetManager.updateAppWidget(appWidgetId, views)
                }
            }
        }

        /**
         * Weather is applied to every instance with a partial update, so the news content already
         * shown stays in place.
         */
        fun updateWeather(context: Context, weather: CurrentWeather) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val thisWidget = ComponentName(context, NewsClockWidgetProvider::class.java)
            for (appWidgetId in appWidgetManager.getAppWidgetIds(thisWidget)) {
                val views = NewsClockRemoteViews(context, appWidgetId)
                views.updateWeather(context, weather)
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
            }
        }

        /**
         * One key per widget id, so widget 42 uses "appwidget_news_clock_topic_id_42" and
         * instances keep separate topics.
         */
        private fun topicPrefKey(appWidgetId: Int) =
            "appwidget_news_clock_topic_id_$appWidgetId"

        fun saveTopicId(context: Context, appWidgetId: Int, topicId: Long) {
            PreferenceStore.getInstance(context).edit()
                .putLong(topicPrefKey(appWidgetId), topicId).commit()
        }

        /**
         * Falls back to 0L when nothing is saved; the service treats 0L as no topic chosen.
         */
        fun getTopicId(context: Context, appWidgetId: Int, defaultTopicId: Long = 0L) =
            PreferenceStore.getInstance(context).getLong(
                topicPrefKey(appWidgetId), defaultTopicId
            )

        /**
         * No separator is added between package name and suffix, which is the exact form onReceive
         * strips.
         */
        fun prevArticleAction(context: Context) = context.packageName + "action.PREV_ARTICLE"

        fun nextArticleAction(context: Context) = context.packageName + "action.NEXT_ARTICLE"

        fun openArticleAction(context: Context) = context.packageName + "action.OPEN_ARTICLE"

        fun refreshFeedAction(context: Context) = context.packageName + "action.REFRESH_FEED"
    }
}
