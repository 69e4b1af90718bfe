/*
 * Defines the Room entity for stored news articles. Gson reads and writes it under the same
 * snake_case keys as its columns, and it can be passed as a Parcelable. The companion constants
 * hold the column names, so the column annotations, the JSON names and the index definitions all
 * use the same strings. Articles point to a NewsTopic through topic_id, and deleting that topic
 * deletes its articles. The extension functions return changed copies: one fills in missing media
 * from the link, and the other sets the topic id.
 */
package com.belmerix.news.lib.data.news.model

import android.content.Context
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import app.core.ApiUrlBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * Local table for storing news articles.
 *
 * Table Columns (fields):
 * - id: String (required, non-null)
 * - topic_id: Long (not required, nullable)
 * - link: String (required, non-null)
 * - title: String (required, non-null)
 * - read: Boolean (not required, default false)
 * - excerpt: String (not required, nullable)
 * - media: String (not required, nullable)
 * - publishedDate: Date (not required, nullable)
 * - author: String (not required, nullable)
 * - source: String (not required, nullable)
 * - sourceUrl: String (not required, nullable)
 * - seen, clicked, favorite: Boolean (not required, default false)
 *
 */
@Parcelize
@Entity(
     tableName = NewsArticle.TABLE_NAME,
     indices = [
        Index(value = [
            NewsArticle.COL_TOPIC_ID,
            NewsArticle.COL_TITLE
        ],
            name = NewsArticle.INDEX_TOPIC_ID_TITLE,
            unique = true),
        Index(value = [
            NewsArticle.COL_TOPIC_ID,
            NewsArticle.COL_LINK
        ], name = NewsArticle.INDEX_TOPIC_ID_LINK,
            unique = true)
    ],
    foreignKeys = [
        ForeignKey(
            entity = NewsTopic::class,
            parentColumns = ["id"],
            childColumns = [NewsArticle.COL_TOPIC_ID],
            onDelete = ForeignKey.CASCADE
        )
    ],
)
/**
 * The two unique indices allow only one article per topic with a given title and one with a given
 * link. In SQLite, NULL values count as distinct in unique indexes, so rows with a null topicId
 * never clash with each other. All four flags are var, so they can be changed on an instance
 * without copying it.
 */
data class NewsArticle(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = COL_ID)
    @SerializedName(COL_ID)
    @Expose
    val id: String,
    @ColumnInfo(name = COL_TITLE)
    @SerializedName(COL_TITLE)
    @Expose
    val title : String,
    @ColumnInfo(name = COL_LINK)
    @SerializedName(COL_LINK)
    @Expose
    val link : String,
    @ColumnInfo(name = COL_TOPIC_ID)
    @SerializedName(COL_TOPIC_ID)
    @Expose
    val topicId : Long? = null,
    @ColumnInfo(name = COL_MEDIA)
    @SerializedName(COL_MEDIA)
    @Expose
    val media : String? = null,
    @ColumnInfo(name = COL_PUBLISHED_DATE)
    @SerializedName(COL_PUBLISHED_DATE)
    @Expose
    val publishedDate: Date? = null,
    @ColumnInfo(name = COL_AUTHOR)
    @SerializedName(COL_AUTHOR)
    @Expose
    val author : String? = null,
    @ColumnInfo(name = COL_EXCERPT)
    @SerializedName(COL_EXCERPT)
    @Expose
    val excerpt : String? = null,
    @ColumnInfo(name = COL_SOURCE)
    @SerializedName(COL_SOURCE)
    @Expose
    val source : String? = null,
    @ColumnInfo(name = COL_SOURCE_URL)
    @SerializedName(COL_SOURCE_URL)
    @Expose
    val sourceUrl : String? = null,
    @ColumnInfo(name = COL_READ)
    @SerializedName(COL_READ)
    @Expose
    var read: Boolean = false,

    @ColumnInfo(name = COL_SEEN)
    @SerializedName(COL_SEEN)
    @Expose
    var seen: Boolean = false,

    @ColumnInfo(name = COL_CLICKED)
    @SerializedName(COL_CLICKED)
    @Expose
    var clicked: Boolean = false,

    @ColumnInfo(name = COL_FAVORITE)
    @SerializedName(COL_FAVORITE)
    @Expose
    var favorite: Boolean = false,

) : Parcelable {

    // The annotations above can only take compile-time constants, so these const vals provide the
    // column and index names they use.
    companion object {
        const val TABLE_NAME = "article"
        const val COL_ID = "id"
        const val COL_TOPIC_ID = "topic_id"
        const val COL_TITLE = "title"
        const val COL_LINK = "link"
        const val COL_MEDIA = "media"
        const val COL_PUBLISHED_DATE = "published_date"
        const val COL_AUTHOR = "author"
        const val COL_EXCERPT = "excerpt"
        const val COL_SOURCE = "source"
        const val COL_SOURCE_URL = "source_url"
        const val COL_READ = "read"
        const val COL_SEEN = "seen"
        const val COL_CLICKED = "clicked"
        const val COL_FAVORITE = "favorite"

        const val INDEX_TOPIC_ID_TITLE = "index_topic_id_title"
        const val INDEX_TOPIC_ID_LINK = "index_topic_id_link"

        const val NO_ID = "0"

    }

    // The lambda gives the comparator each article's title. For a null item it returns null.
    class TitleComparator : app.core.TitleComparator<NewsArticle> ({ item -> item?.title })
}

/**
 * Public read-only list of complete image URLs, stored as exact strings including scheme and path.
 */
val excludedMedia = listOf<String>(
    "https://apnews.com/images/PaidContent2.png",
    "https://apnews.com/images/PaidContent3.png",
    "https://s.yimg.com/cv/apiv2/social/images/yahoo_default_logo-1200x1200.png",
    "https://www.marketscreener.com/images/twitter_MS_fdblanc.png",
    "https://www.marketscreener.com/images/twitter_MS_fdgris.png",
    "https://www.marketscreener.com/images/twitter_MS_fdnoir.png",
    "https://www.reuters.com/pf/resources/images/reuters/reuters-default.png"
)

/**
 * Existing media is kept, even an empty string; ApiUrlBuilder is called only when media is null.
 * For example, with media null and link L, the copy's media is ogImageUrl(context, L). The
 * receiver is never changed, and all other fields, including the flags, carry over through copy.
 */
internal fun NewsArticle.applyMedia(context: Context): NewsArticle {
    return this.copy(media = media ?: ApiUrlBuilder.ogImageUrl(context, link))
}

/**
 * Overwrites any topicId the article already had and keeps every other field. This lets an article
 * read without a topic be tied to one before it is stored.
 */
internal fun NewsArticle.applyTopicId(topicId: Long): NewsArticle = this.copy(topicId = topicId)
