/*
 * These functions convert notifications to and from news articles and push payloads. Three
 * builders create a NewsNotification from a NewsArticle, a Firebase RemoteMessage or a OneSignal
 * OSNotification. Each builder stamps postedAt with the current time and wraps its work in
 * runCatching, so any exception yields null rather than propagating. toNewsArticle goes the other
 * way and is not wrapped.
 */
@file:JvmName("NewsNotificationKt")

package com.belmerix.news.lib.data.user.model

import android.net.Uri
import app.core.UriSourceParser
import com.google.firebase.messaging.RemoteMessage
import com.onesignal.OSNotification
import com.belmerix.news.lib.data.news.model.NewsArticle
import com.belmerix.news.lib.data.news.model.NewsArticleBuilder
import java.util.Date

/**
 * Every field is a plain copy of a property, so null comes back only if construction throws.
 */
fun NewsArticle.toNewsNotification(notificationId: Int, type: String, channelId: String, channelName: String): NewsNotification? = kotlin.runCatching {
    NewsNotification(
        notificationId = notificationId,
        type = type,
        channelId = channelId,
        channelName = channelName,
        title = title,
        link = link,
        imageUrl = media,
        source = source,
        sourceUrl = sourceUrl,
        postedAt = Date()
    )
}.getOrNull()

/**
 * The stored row id becomes the article id as text, so an unsaved notification gives "0". Because
 * title!! and link!! throw when either is null, callers must handle that exception.
 */
fun NewsNotification.toNewsArticle(): NewsArticle = NewsArticleBuilder(id.toString(), title!!, link!!)
    .media(imageUrl)
    .publishedDate(postedAt)
    .source(source)
    .sourceUrl(sourceUrl)
    .build()

/**
 * A key missing from the data map gives a null field instead of failing. source takes only the
 * host part of article_url, and sourceUrl is whatever UriSourceParser returns for the parsed URL.
 */
fun RemoteMessage.toNewsNotification(notificationId: Int, type: String): NewsNotification? = runCatching {
    NewsNotification(
        notificationId = notificationId,
        type = type,
        channelId = data["channel_id"],
        channelName = data["channel_name"],
        title = data["title"],
        link = data["article_url"],
        imageUrl = data["image_url"],
        source = Uri.parse(data["article_url"]).host,
        sourceUrl = UriSourceParser.parse(Uri.parse(data["article_url"])),
        postedAt = Date()
    )
}.getOrNull()

/**
 * JSONObject.getString throws when a key is absent, so a missing key here makes the whole result
 * null. This is stricter than the RemoteMessage version.
 */
fun OSNotification.toNewsNotification(notificationId: Int, type: String): NewsNotification? = runCatching {
    NewsNotification(
        notificationId = notificationId,
        type = type,
        channelId = additionalData.getString("channel_id"),
        channelName = additionalData.getString("channel_name"),
        title = additionalData.getString("title"),
        link = additionalData.getString("article_url"),
        imageUrl = additionalData.getString("image_url"),
        source = Uri.parse(additionalData.getString("article_url")).host,
        sourceUrl = UriSourceParser.parse(Uri.parse(additionalData.getString("article_url"))),
        postedAt = Date()
    )
}.getOrNull()
