package com.belmerix.news.lib.util

import android.content.Context
import com.belmerix.launcher3.settings.Settings

/** Whether the default feeds were once added to the user's feeds. */
object FeedPrefs {

    fun hasDefaultFeeds(context: Context): Boolean =
        Settings.getInstance(context).getBoolean("launcher.default_feeds_added", false)

    fun setDefaultFeedsAdded(context: Context) {
        Settings.getInstance(context).putBoolean("launcher.default_feeds_added", true)
    }
}
