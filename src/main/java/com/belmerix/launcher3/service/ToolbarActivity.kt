/*
 * Adds news content screens to the toolbar mapping and checks them before the base mapping.
 */
package com.belmerix.launcher3.service

import android.content.Intent
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity

class ToolbarActivity : ToolbarBaseActivity() {

    override fun resolveIntent(action: String?): Intent? = when (action) {
        NEWS_WEATHER -> CustomContentActivity.weatherDetailsIntent(this)
        NEWS_TRENDING -> CustomContentActivity.trendingIntent(this)
        NEWS_VIDEOS -> CustomContentActivity.liveNewsIntent(this)
        NEWS_PODCAST -> CustomContentActivity.podcastsIntent(this)
        // GAMES, VIDEOS and NEWS come from the base companion. Matching them here means the base
        // targets for those actions are never reached from this class.
        GAMES -> CustomContentActivity.playGamesIntent(this)
        // NEWS_VIDEOS and VIDEOS both open the live news screen.
        VIDEOS -> CustomContentActivity.liveNewsIntent(this)
        NEWS -> CustomContentActivity.homeIntent(this)
        else -> super.resolveIntent(action)
    }

    companion object {
        const val NEWS_WEATHER = "news_weather"
        const val NEWS_VIDEOS = "news_videos"
        const val NEWS_PODCAST = "news_podcast"
        const val NEWS_TRENDING = "news_trending"
    }

}
