package com.belmerix.news.lib.model

import java.util.Date
import kotlinx.parcelize.Parcelize

// user feeds have no widget; 2 is the feed type passed for them
@Suppress("unused")
@Parcelize
class UserRssFeed(override var id: Long = 0L,
                  override var name: String?,
                  override var url: String?,
                  override var icon: String?) : RssFeed(id, name, url, icon, null, Date(), 2)
