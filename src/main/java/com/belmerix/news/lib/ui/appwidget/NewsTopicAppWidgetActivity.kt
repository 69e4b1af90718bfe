/*
 * Runs as the widget's configuration screen. It reads the widget id from the launching intent and
 * loads topics of every type off the main thread. It shows them as a single-choice list with the
 * stored topic checked. A tap stores the topic, rebinds the widget, queues a sync and returns
 * RESULT_OK with the id.
 */
package com.belmerix.news.lib.ui.appwidget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.lifecycle.lifecycleScope
import app.core.NewsTopicDao
import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.news.model.NewsTopic
import com.belmerix.news.lib.data.news.workers.NewsTopicSyncWorker
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * Configures a news topic widget: lists the topics, and the one picked becomes the widget's
 * topic. Leaving without a pick cancels the widget.
 */
@AndroidEntryPoint
class NewsTopicAppWidgetActivity : Hilt_NewsTopicAppWidgetActivity() {

    @Inject
    lateinit var presenter: NewsTopicDao

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before anything else, so any exit before a tap, including the early finish below,
        // reports a cancel to the host.
        setResult(RESULT_CANCELED)

        // A null intent and a missing extra both end up as the invalid id.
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
                // Topics are grouped in Type order, and a list position indexes this same list on
                // a tap.
                NewsTopic.Type.values().flatMap { presenter.getByType(it) }
            }
            listView.adapter = ArrayAdapter(
                this@NewsTopicAppWidgetActivity,
                android.R.layout.simple_list_item_single_choice,
                topics.map { it.name }
            )
            // Gives -1 when no topic is stored (0) or the stored one is no longer listed, and then
            // no row is checked.
            val selected = topics.indexOfFirst {
                it.id == NewsTopicAppWidgetProvider.getSelectedTopicId(this@NewsTopicAppWidgetActivity, appWidgetId)
            }
            if (selected >= 0) {
                listView.setItemChecked(selected, true)
            }
            listView.setOnItemClickListener { _, _, position, _ ->
                NewsTopicAppWidgetProvider.saveTopicId(this@NewsTopicAppWidgetActivity, appWidgetId, topics[position].id)
                NewsTopicAppWidgetProvider.updateWidget(this@NewsTopicAppWidgetActivity, appWidgetId)
                // The topic's headlines are fetched now; the worker reloads the widget's list.
                NewsTopicSyncWorker.enqueueForTopic(this@NewsTopicAppWidgetActivity, topics[position])
                // The host expects the widget id back in the result.
                setResult(RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId))
                finish()
            }
        }
    }
}
