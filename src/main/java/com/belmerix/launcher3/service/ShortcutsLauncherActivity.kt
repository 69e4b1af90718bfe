/*
 * Maps the four news shortcut actions to their content screens. Any other or null action returns
 * null, so the base activity starts nothing and only finishes.
 */
package com.belmerix.launcher3.service

import android.content.Intent
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity

class ShortcutsLauncherActivity : ShortcutBaseActivity() {

    override fun resolveIntent(action: String?): Intent? = when (action) {
        NEWS_WEATHER -> CustomContentActivity.weatherDetailsIntent(this)
        NEWS_TRENDING -> CustomContentActivity.trendingIntent(this)
        NEWS_VIDEOS -> CustomContentActivity.liveNewsIntent(this)
        NEWS_PODCAST -> CustomContentActivity.podcastsIntent(this)
        else -> null
    }

    /**
     * These values must equal the meta-data strings that the base activity reads.
     */
    companion object {
        const val NEWS_WEATHER = "news_weather"
        const val NEWS_VIDEOS = "news_videos"
        const val NEWS_PODCAST = "news_podcast"
        const val NEWS_TRENDING = "news_trending"
    }
}
