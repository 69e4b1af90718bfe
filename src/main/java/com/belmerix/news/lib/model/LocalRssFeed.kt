package com.belmerix.news.lib.model

import android.content.Context
import com.belmerix.news.lib.R
import kotlinx.parcelize.Parcelize

/**
 * The local news feed (type 1); its url is built from the stored locality when it is loaded.
 */
@Parcelize
class LocalRssFeed(override var name: String?) : RssFeed(0L, name, null, null, null, null, 1) {
    constructor(context: Context) : this(context.getString(R.string.local_news))
}
