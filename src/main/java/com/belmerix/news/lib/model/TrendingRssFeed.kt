package com.belmerix.news.lib.model

import java.util.Date
import kotlinx.parcelize.Parcelize

// 3 is the feed type passed for trending feeds
@Parcelize
class TrendingRssFeed(override var id: Long,
                      override var name: String?,
                      override var url: String?,
                      override var icon: String?,
                      override var widget: String?) : RssFeed(id, name, url, icon, widget, Date(), 3)
