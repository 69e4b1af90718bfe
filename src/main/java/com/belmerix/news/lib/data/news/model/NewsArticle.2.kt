package com.belmerix.news.lib.data.news.model

import android.content.Context
import app.core.ApiUrlBuilder

val excludedMedia = listOf<String>(
    "https://apnews.com/images/PaidContent2.png",
    "https://apnews.com/images/PaidContent3.png",
    "https://s.yimg.com/cv/apiv2/social/images/yahoo_default_logo-1200x1200.png",
    "https://www.marketscreener.com/images/twitter_MS_fdblanc.png",
    "https://www.marketscreener.com/images/twitter_MS_fdgris.png",
    "https://www.marketscreener.com/images/twitter_MS_fdnoir.png",
    "https://www.reuters.com/pf/resources/images/reuters/reuters-default.png"
)

internal fun NewsArticle.applyMedia(context: Context): NewsArticle {
    return this.copy(media = media ?: ApiUrlBuilder.ogImageUrl(context, link))
}

internal fun NewsArticle.applyTopicId(topicId: Long): NewsArticle = this.copy(topicId = topicId)
