package com.belmerix.news.lib.appwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.belmerix.news.lib.model.RssFeed

/**
 * Home-screen widget of the RSS feeds. The sync workers ask it to redraw after a feed got new
 * entries.
 */
class NewsFeedAppWidgetProvider : AppWidgetProvider() {

    companion object {

        fun updateWidgets(context: Context, feed: RssFeed) {
            val ids = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(ComponentName(context, NewsFeedAppWidgetProvider::class.java))
            if (ids.isNotEmpty()) {
                context.sendBroadcast(
                    Intent(context, NewsFeedAppWidgetProvider::class.java)
                        .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
                )
            }
        }
    }
}
