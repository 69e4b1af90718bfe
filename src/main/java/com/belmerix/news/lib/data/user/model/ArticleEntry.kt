/*
 * Defines how an article is stored: as a row of the article table that can also be passed in a
 * Parcel. It also has a builder and conversions to and from NewsArticle. toArticleHistoryEntry
 * fills the builder from a NewsArticle and leaves id at zero, so Room assigns an id on insert.
 * toNewsArticle maps a row back and uses the row id as the article's string id.
 */
package com.belmerix.news.lib.data.user.model

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.belmerix.news.lib.data.news.model.NewsArticle
import com.belmerix.news.lib.data.news.model.NewsArticleBuilder
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * The unique index covers link, history and favorite together. A link can therefore have several
 * rows as long as their flag pairs differ, for example one history-only row and one favorite-only
 * row, but it cannot have two rows with the same flags.
 */
@Entity(tableName = "article", indices = [Index(unique = true, value = ["link", "history", "favorite"])])
@Parcelize
data class ArticleEntry constructor(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    @ColumnInfo(name = "link")
    var link: String? = null,
    @ColumnInfo(name = "image_link")
    var imageLink: String? = null,
    @ColumnInfo(name = "author")
    var author: String? = null,
    @ColumnInfo(name = "source")
    var source: String? = null,
    @ColumnInfo(name = "source_url")
    var sourceUrl: String? = null,
    @ColumnInfo(name = "title")
    var title: String? = null,
    @ColumnInfo(name = "publish_date")
    var publishDate: Date? = null,
    @ColumnInfo(name = "seen_date")
    var seenDate: Date? = null,
    @ColumnInfo(name = "history")
    var history: Boolean = false,
    @ColumnInfo(name = "favorite")
    var favorite: Boolean = false
) : Parcelable {

    /** The partner code the article came with, if any (not a column). */
    @IgnoredOnParcel
    @field:Ignore
    var affiliate: String? = null

    /**
     * The builder has no id field, so build always leaves id at 0, which autoGenerate treats as
     * unset. It also never sets affiliate.
     */
    class Builder {

        private var link: String? = null
        private var imageLink: String? = null
        private var author: String? = null
        private var source: String? = null
        private var sourceUrl: String? = null
        private var title: String? = null
        private var publishDate: Date? = null
        private var seenDate: Date? = null
        private var history: Boolean = false
        private var favorite: Boolean = false

        /**
         * Only the two date setters accept null. The string setters need a non-null value, which
         * is why the mapping below turns missing strings into "".
         */
        fun setLink(link: String) = apply { this.link = link }

        fun setImageLink(imageLink: String) = apply { this.imageLink = imageLink }

        fun setAuthor(author: String) = apply { this.author = author }

        fun setSource(source: String) = apply { this.source = source }

        fun setSourceUrl(sourceUrl: String) = apply { this.sourceUrl = sourceUrl }

        fun setTitle(title: String) = apply { this.title = title }

        fun setPublishDate(publishDate: Date?) = apply { this.publishDate = publishDate }

        fun setSeenDate(seenDate: Date?) = apply { this.seenDate = seenDate }

        fun setHistory(history: Boolean) = apply { this.history = history }

        fun setFavorite(favorite: Boolean) = apply { this.favorite = favorite }

        fun build(): ArticleEntry = ArticleEntry(
            link = link,
            imageLink = imageLink,
            author = author,
            source = source,
            sourceUrl = sourceUrl,
            title = title,
            publishDate = publishDate,
            seenDate = seenDate,
            history = history,
            favorite = favorite
        )
    }
}

/**
 * When media, author, source or sourceUrl is null, it is stored as an empty string. A round trip
 * through toNewsArticle therefore returns "" where the original value was null. The clicked flag
 * becomes history.
 */
fun NewsArticle.toArticleHistoryEntry(): ArticleEntry = ArticleEntry.Builder()
    .setTitle(title)
    .setLink(link)
    .setImageLink(media ?: "")
    .setAuthor(author ?: "")
    .setSource(source ?: "")
    .setSourceUrl(sourceUrl ?: "")
    .setPublishDate(publishedDate)
    .setHistory(clicked)
    .setFavorite(favorite)
    .build()

/**
 * The numeric row id becomes the string id, so row 42 turns into "42". If title or link is null,
 * for example in a row built without setTitle, the !! throws a NullPointerException.
 */
fun ArticleEntry.toNewsArticle(): NewsArticle =
    NewsArticleBuilder(
        id.toString(),
        title!!, //title should be non-null at this point
        link!! //link should be non-null at this point
    )
        .media(imageLink)
        .author(author)
        .source(source)
        .sourceUrl(sourceUrl)
        .publishedDate(publishDate)
        .clicked(history)
        .favorite(favorite)
        .build()
