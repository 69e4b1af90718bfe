/*
 * Supplies rows for a collection app widget that lists news articles, with one factory built per
 * widget intent. onDataSetChanged picks a topic for the widget and reads its articles from the
 * database into a cached list. getCount and getViewAt both read from that cached list. getViewAt
 * loads each article's picture and source favicon through Glide, blocking until they finish, and
 * uses fallback drawables when loading fails. Each row carries the article in a fill-in intent so
 * a tap can open it.
 */
package com.belmerix.news.lib.ui.appwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import androidx.core.os.bundleOf
import app.core.DimensionUtils
import app.core.LogoUrls
import app.core.NewsArticleDao
import app.core.NewsTopicDao
import app.core.ThemeColors2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.news.model.NewsArticle
import com.belmerix.news.lib.data.news.model.NewsTopic
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class NewsTopicAppWidgetService : Hilt_NewsTopicAppWidgetService() {

    @Inject
    lateinit var newsTopicDao : NewsTopicDao

    @Inject
    lateinit var newsArticleDao: NewsArticleDao

    override fun onGetViewFactory(intent: Intent) : RemoteViewsService.RemoteViewsFactory {
        // The factory gets the application context, not the service, because it keeps the context
        // for the life of the widget's data set.
        return ArticleRemoteViewsFactory(applicationContext, intent, newsTopicDao, newsArticleDao)
    }

    class ArticleRemoteViewsFactory constructor(
            private val context: Context,
            intent: Intent,
            private val newsTopicDao: NewsTopicDao,
            private val newsArticleDao: NewsArticleDao
    ) : RemoteViewsService.RemoteViewsFactory {

        /**
         * Read once when the factory is built; if the extra is missing, the id is
         * INVALID_APPWIDGET_ID and only the logs and the topic lookup see it.
         */
        private val appWidgetId : Int = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)

        private var topicId: Long? = null

        /**
         * Stays null until the first onDataSetChanged; getCount and getViewAt treat null as an
         * empty list.
         */
        private var articles: MutableList<NewsArticle>? = null

        override fun onCreate() {
            Timber.d("onCreate: $appWidgetId")
        }

        override fun onDataSetChanged() {
            Timber.d("onDataSetChanged: $appWidgetId")

            val topic : NewsTopic? = newsTopicDao.getFirstByType(NewsTopic.Type.DEFAULT)
            // The topic id is resolved per widget; the default-type topic's id, or 0 when no such
            // topic exists, is passed as the third argument.
            val newTopic = NewsTopicAppWidgetProvider.getTopicId(context, appWidgetId, topic?.id ?: 0L)
            val newArticles = newsArticleDao.findByTopic(newTopic)
            if (newArticles.isNullOrEmpty()) {
                Timber.d("onDataSetChanged: no articles found")
                // An empty list, not null, so getCount returns 0 and the widget shows no rows.
                articles = mutableListOf()
            }
            else {
                Timber.d("onDataSetChanged: taking 12 articles")
                // Filtering comes before take, so the list holds up to 12 articles that have
                // media: with 20 found and 5 lacking media, the first 12 of the remaining 15 are
                // kept.
                articles = newArticles.filter {
                    !it.media.isNullOrEmpty()
                }
                .take(12)
                .toMutableList()
            }
            topicId = newTopic
        }

        override fun onDestroy() {
            Timber.d("onDestroy: $appWidgetId")
            // Drops the cached rows when the host releases the factory.
            articles?.clear()
        }

        override fun getCount() : Int {
            return articles.orEmpty().size
        }

        override fun getViewAt(pos: Int): RemoteViews {
            val packageName = context.packageName
            val rv = RemoteViews(packageName, R.layout.h0)

            val count = articles.orEmpty().size
            // A position past the current list, for example after a refresh shrank it, returns the
            // bare layout and does not throw.
            if (pos < count) {
                val article = articles!![pos]

                // media
                try {
                    // submit().get() blocks until the bitmap is ready, which getViewAt may do
                    // because the framework calls it off the main thread; any failure falls
                    // through to the placeholder drawable.
                    val bitmap = Glide
                            .with(context)
                            .asBitmap()
                            .override(240, 160)
                            .transform(CenterCrop(), RoundedCorners(DimensionUtils.dpToPx(8)))
                            .load(article.media)
                            .submit().get()
                    rv.setImageViewBitmap(R.id.v0, bitmap)
                } catch (e: Exception) {
                    rv.setImageViewResource(R.id.v0, R.drawable.v)
                }
                // title
                rv.setTextViewText(R.id.L2, article.title)

                // logo
                try {
                    val bitmap = Glide
                            .with(context)
                            .asBitmap()
                            .override(40, 40)
                            .load(LogoUrls.faviconUrl(article.sourceUrl))
                            .submit().get()
                    rv.setImageViewBitmap(R.id.q2, bitmap)
                    // A colour filter of 0 clears the tint so the favicon keeps its own colours;
                    // the fallback icon below is tinted to the theme instead.
                    rv.setInt(R.id.q2, "setColorFilter", 0)
                }
                catch (e: Exception) {
                    rv.setImageViewResource(R.id.q2, R.drawable.c)
                    rv.setInt(R.id.q2, "setColorFilter", ThemeColors2.iconTint(context))
                }
                // source name
                rv.setTextViewText(R.id.p2, article.source)
                // date
                rv.setTextViewText(R.id.O1, article.publishedDate?.time?.let {
                    // Gives text such as "5 minutes ago", with minute resolution; a null publish
                    // date leaves the text null.
                    DateUtils.getRelativeTimeSpanString(it, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
                })

                // The article is merged into the collection's click template when the row is
                // tapped.
                val fillInIntent = Intent().putExtra("click_extras", bundleOf(
                        "article" to article))

                rv.setOnClickFillInIntent(R.id.b2, fillInIntent)
            }

            return rv
        }

        override fun getLoadingView(): RemoteViews? {
            // You can create a custom loading view (for instance when getViewAt() is slow.) If you
            // return null here, you will get the default loading view.
            return null
        }

        override fun getViewTypeCount(): Int {
            return 1
        }

        override fun getItemId(position: Int): Long {
            // Ids equal the row position.
            return position.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }
    }
}
