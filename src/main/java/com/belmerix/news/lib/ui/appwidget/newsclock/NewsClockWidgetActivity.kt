/*
 * Configures one news clock widget by letting the user pick a news topic. The result is set to
 * cancelled first, so leaving early keeps the widget unconfigured. Topics of every type are loaded
 * off the main thread into a single-choice list, with the widget's current topic checked. A tap
 * saves the topic, notifies the provider and queues a headline fetch, then returns OK with the
 * widget id.
 */
package com.belmerix.news.lib.ui.appwidget.newsclock

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.lifecycle.lifecycleScope
import app.core.NewsTopicDao
import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.news.model.NewsTopic
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * Configures a news clock widget: lists the topics, and the one picked becomes the widget's
 * topic; its headlines are then fetched. Leaving without a pick keeps the widget as it was.
 */
@AndroidEntryPoint
class NewsClockWidgetActivity : Hilt_NewsClockWidgetActivity() {

    @Inject
    lateinit var newsTopicDao: NewsTopicDao

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before any exit path, so finishing on a bad id or pressing back reports cancelled to
        // the widget host.
        setResult(RESULT_CANCELED)

        // A null intent and a missing extra both give INVALID_APPWIDGET_ID.
        val appWidgetId = intent?.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            ?: AppWidgetManager.INVALID_APPWIDGET_ID
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }

        setContentView(R.layout.activity_news_topic_app_widget)
        val listView = findViewById<ListView>(R.id.news_topic_choices)

        lifecycleScope.launch {
            val topics = withContext(Dispatchers.IO) {
                // The topics are concatenated in the enum's declaration order, each type's topics
                // in the DAO's order, and list positions index into this list.
                NewsTopic.Type.values().flatMap { newsTopicDao.getByType(it) }
            }
            listView.adapter = ArrayAdapter(
                this@NewsClockWidgetActivity,
                android.R.layout.simple_list_item_single_choice,
                topics.map { it.name }
            )
            // indexOfFirst gives -1 when no topic matches the stored id, and then nothing is
            // checked.
            val selected = topics.indexOfFirst {
                it.id == NewsClockWidgetProvider.getTopicId(this@NewsClockWidgetActivity, appWidgetId)
            }
            if (selected >= 0) {
                listView.setItemChecked(selected, true)
            }
            listView.setOnItemClickListener { _, _, position, _ ->
                val topic = topics[position]
                // The topic id is saved before the provider is notified and the worker is queued.
                NewsClockWidgetProvider.saveTopicId(this@NewsClockWidgetActivity, appWidgetId, topic.id)
                NewsClockWidgetProvider.notifyTopicChanged(this@NewsClockWidgetActivity, topic)
                NewsClockWidgetWorker.enqueueForTopic(this@NewsClockWidgetActivity, topic)
                // An OK result carries the widget id back to the host in the extras.
                setResult(RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId))
                finish()
            }
        }
    }
}
