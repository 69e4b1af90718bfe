/*
 * Describes a news topic that is stored as a row in the Room table "topic", mapped to and from
 * JSON through Gson's serialized names, and passed between Android components as a Parcelable. The
 * constants in the companion object supply the table, index and column names used in the entity
 * and column annotations. The embedded news source is flattened into prefixed columns of the same
 * row.
 */
package com.belmerix.news.lib.data.news.model

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import app.core.TitleComparator
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The unique index covers type, category, search query and feed URL. In SQLite, NULLs count as
 * distinct in a unique index, so two topics of the same type and category that both have a null
 * searchQuery do not collide.
 */
@Entity(tableName = NewsTopic.TABLE_NAME, indices = [Index(name = NewsTopic.INDEX_TYPE, value = [NewsTopic.COL_TYPE, NewsTopic.COL_CATEGORY, NewsTopic.COL_SEARCH_QUERY, NewsTopic.COL_FEED_URL], unique = true)])
@Parcelize
data class NewsTopic(@Expose
                     @SerializedName("id")
                     @ColumnInfo(name = NewsTopic.COL_ID)
                     @PrimaryKey(autoGenerate = true)
                     var id: Long = NO_ID,
                     @Expose
                     @SerializedName("type")
                     @ColumnInfo(name = NewsTopic.COL_TYPE)
                     var type: Type = NewsTopic.Type.DEFAULT,
                     @Expose
                     @SerializedName("name")
                     @ColumnInfo(name = NewsTopic.COL_NAME)
                     var name: String,
                     @Expose
                     @SerializedName("icon")
                     @ColumnInfo(name = NewsTopic.COL_ICON)
                     var icon: String = "",
                     @Expose
                     @SerializedName("category")
                     @ColumnInfo(name = NewsTopic.COL_CATEGORY)
                     var category: String = "",
                     @Expose
                     @SerializedName("search_query")
                     @ColumnInfo(name = NewsTopic.COL_SEARCH_QUERY)
                     var searchQuery: String? = null,
                     @Expose
                     @SerializedName("news_source")
                     @Embedded(prefix = NewsTopic.PREFIX_NEWS_SOURCE)
                     var newsSource: NewsSource? = null,
                     @Expose
                     @SerializedName("feed_url")
                     @ColumnInfo(name = NewsTopic.COL_FEED_URL)
                     var feedUrl: String? = null,
                     @Expose
                     @SerializedName("widget")
                     @ColumnInfo(name = NewsTopic.COL_WIDGET)
                     var widget: String? = null,
                     @Expose
                     @SerializedName("widget_native")
                     @ColumnInfo(name = NewsTopic.COL_WIDGET_NATIVE)
                     var widgetNative: String? = null,
                     @Expose
                     @SerializedName("fa_icon_name")
                     @ColumnInfo(name = NewsTopic.COL_FA_ICON_NAME)
                     var faIconName: String? = null,
                     @Expose
                     @SerializedName("fa_icon_color")
                     @ColumnInfo(name = NewsTopic.COL_FA_ICON_COLOR)
                     var faIconColor: String? = null,
                     @Expose
                     @SerializedName("last_fetched")
                     @ColumnInfo(name = NewsTopic.COL_LAST_FETCHED)
                     var lastFetched: Long = 0) : Parcelable {

    // Type is one of the unique index columns, so the same category can exist once for each type.
    enum class Type {

        DEFAULT,

        TRENDING,

        LOCAL

    }

    // Compares topics by name. The lambda returns null for a null topic instead of throwing.
    class NameComparator : TitleComparator<NewsTopic?>({ item: NewsTopic? -> item?.name })

    companion object {

        // These must be compile-time constants because the Entity, Index and ColumnInfo
        // annotations above reference them.
        const val TABLE_NAME = "topic"
        const val INDEX_TYPE = "index_type"

        const val NO_ID: Long = 0

        const val COL_ID = "id"
        const val COL_TYPE = "type"
        const val COL_NAME = "name"
        const val COL_ICON = "icon"
        const val COL_CATEGORY = "category"
        const val COL_SEARCH_QUERY = "search_query"
        // Each column of the embedded NewsSource is stored with this prefix, which keeps its names
        // apart from the topic's own columns.
        const val PREFIX_NEWS_SOURCE = "news_source_"
        const val COL_FEED_URL = "feed_url"
        const val COL_WIDGET = "widget"
        const val COL_WIDGET_NATIVE = "widget_native"
        const val COL_FA_ICON_NAME = "fa_icon_name"
        const val COL_FA_ICON_COLOR = "fa_icon_color"
        // A value of 0 is the default for a topic built without a fetch time.
        const val COL_LAST_FETCHED = "last_fetched"
        const val COL_NEWS_SOURCE = "news_source"

    }

}
