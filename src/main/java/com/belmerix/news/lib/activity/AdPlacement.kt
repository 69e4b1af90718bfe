package com.belmerix.news.lib.activity

/** Where a feed page's native ads are placed: the screen they are reported under and the ad unit's activity name. */
interface AdPlacement {
    fun getScreenName(): String

    fun getContentActivityName(): String
}
