package com.belmerix.news.lib.model

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * One article of a stored feed; (feedId, link) is unique.
 */
@Parcelize
@Entity(tableName = "feed_entry", indices = [Index(value = ["feedId", "link"], unique = true)])
data class FeedEntry(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") var id: Long = 0L,
    @ColumnInfo(name = "feedId") var feedId: Long = 0L,
    @ColumnInfo(name = "link") var link: String? = null,
    @ColumnInfo(name = "image_link") var imageUrl: String? = null,
    @ColumnInfo(name = "author") var author: String? = null,
    @ColumnInfo(name = "source") var source: String? = null,
    @ColumnInfo(name = "source_url") var sourceUrl: String? = null,
    @ColumnInfo(name = "title") var title: String? = null,
    @ColumnInfo(name = "description_raw") var description: String? = null,
    @ColumnInfo(name = "description_clean") var plainText: String? = null,
    @ColumnInfo(name = "fetch_date") var fetchDate: Date? = null,
    @ColumnInfo(name = "publish_date") var publishDate: Date? = null,
    @ColumnInfo(name = "read") var isRead: Boolean = false,
    @ColumnInfo(name = "seen") var isSeen: Boolean = false,
    @ColumnInfo(name = "clicked") var isClicked: Boolean = false,
    @ColumnInfo(name = "favorite") var isFavorite: Boolean = false,
) : Parcelable {

    /** The article's address, as the article screen loads it. */
    val url: String?
        get() = link

    /** Kept in the user's articles once opened (not a column). */
    @IgnoredOnParcel
    @field:Ignore
    var isSaved: Boolean = false

    /** The partner code the article came with, if any (not a column). */
    @IgnoredOnParcel
    @field:Ignore
    var affiliate: String? = null

    /** The address the feed gave for the article when it leads on to the article (not a column). */
    @IgnoredOnParcel
    @field:Ignore
    var redirectLink: String? = null

    /** Builds an entry of one feed from a parsed item; content (full HTML) wins over description. */
    class Builder(feedId: Long) {
        private val entry = FeedEntry(feedId = feedId)
        fun guid(link: String?) = apply { entry.link = link }
        fun link(link: String?) = guid(link)
        fun title(title: String?) = apply { entry.title = title }
        fun author(author: String?) = apply { entry.author = author }
        fun imageUrl(imageUrl: String?) = apply { entry.imageUrl = imageUrl }
        fun content(content: String?) = apply { if (content != null) entry.description = content }
        fun description(description: String?) = apply { if (entry.description == null) entry.description = description }
        fun plainText(plainText: String?) = apply { entry.plainText = plainText }
        fun sourceTitle(source: String?) = apply { entry.source = source }
        fun sourceLink(sourceUrl: String?) = apply { entry.sourceUrl = sourceUrl }
        fun fetchDate(date: Date?) = apply { entry.fetchDate = date }
        fun publishedDate(date: Date?) = apply { entry.publishDate = date }
        fun isRead(read: Boolean) = apply { entry.isRead = read }
        fun isFavorite(favorite: Boolean) = apply { entry.isFavorite = favorite }
        fun build(): FeedEntry = entry.copy()
    }
}
