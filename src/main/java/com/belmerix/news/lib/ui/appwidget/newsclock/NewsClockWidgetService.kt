/*
 * Supplies the news clock widget's flipper with article views through a RemoteViewsService.
 * onGetViewFactory gives each widget instance its own factory holding that widget id and the
 * injected DAOs. The host calls onDataSetChanged to load the topic's articles, then getCount and
 * getViewAt to build one item view per article.
 */
package com.belmerix.news.lib.ui.appwidget.newsclock

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import app.core.NewsArticleDao
import app.core.NewsTopicDao
import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.news.model.NewsArticle
import com.belmerix.news.lib.data.news.model.NewsTopic
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import javax.inject.Inject

@AndroidEntryPoint
class NewsClockWidgetService : NewsClockWidgetServiceBase() {
    @Inject
    lateinit var newsTopicDao: NewsTopicDao

    @Inject
    lateinit var newsArticleDao: NewsArticleDao

    override fun onGetViewFactory(intent: Intent): RemoteViewsService.RemoteViewsFactory {
        return NewsClockRemoteViewsFactory(
            applicationContext,
            intent.getIntExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID
            ), newsTopicDao, newsArticleDao
        )
    }

    /**
     * The article list stays null until the first onDataSetChanged, and getCount and getViewAt
     * both handle that state.
     */
    class NewsClockRemoteViewsFactory(
        private val context: Context,
        private val appWidgetId: Int,
        private val newsTopicDao: NewsTopicDao,
        private val newsArticleDao: NewsArticleDao
    ) : RemoteViewsService.RemoteViewsFactory {
        private var articles: List<NewsArticle>? = null
        override fun onCreate() {
        }

        override fun onDataSetChanged() {
            Timber.tag("NEWS_CLOCK").d("onDataSetChanged: $appWidgetId")

            // A topic id of 0L means no topic was saved for this widget.
            var topicId = NewsClockWidgetProvider.getTopicId(context, appWidgetId)
            val defaultTopic = newsTopicDao.getFirstByType(NewsTopic.Type.DEFAULT)?.id

            // Widgets without a stored topic fall back to the default topic
            if (topicId == 0L && defaultTopic != null && defaultTopic != 0L) {
                // The fallback is saved so the provider's refresh action and topic notifications
                // later find the same topic for this widget.
                NewsClockWidgetProvider.saveTopicId(context, appWidgetId, defaultTopic)
                topicId = defaultTopic
            }

            // Loads up to 30 articles, keeps only those with media and caps the result at 10: with
            // 30 loaded and 12 having media, 10 are shown; with 4 having media, 4 are shown.
            val allNewsForTopic =
                newsArticleDao.getArticlesForTopic(topicId, 30)

            Timber.tag("NEWS_CLOCK")
                .d("onDataSetChanged: appWidgetId  = $appWidgetId, topicId = $topicId, size = ${allNewsForTopic.size}")

            articles = if (allNewsForTopic.isEmpty()) listOf()
            else allNewsForTopic.filter {
                it.media.isNullOrEmpty().not()
            }.take(10)
        }

        override fun onDestroy() {
        }

        override fun getCount(): Int {
            return articles?.size ?: 0
        }

        /**
         * A null list or a position outside the list yields the empty item layout instead of
         * throwing.
         */
        override fun getViewAt(position: Int): RemoteViews {
            val localArticles: List<NewsArticle> = articles ?: return RemoteViews(
                context.packageName,
                R.layout.news_clock_empty_item
            )

            if (position < 0 || position >= localArticles.size)
                return RemoteViews(context.packageName, R.layout.news_clock_empty_item)
            val article = localArticles[position]

            // The position and total count go along with the article, so the item view knows where
            // it stands in the list.
            return NewsClockItemRemoteViews(
                context,
                article, position, localArticles.size
            )
        }

        override fun getLoadingView(): RemoteViews? {
            return null
        }

        override fun getViewTypeCount(): Int {
            return 1
        }

        /**
         * Ids are positions, which hasStableIds reports as stable between reloads.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }

        companion object
    }
}
