/*
 * Describes one news source that is stored as a Room table row, read and written by Gson, and
 * passed between Android components as a Parcelable. The unique index on name plus url keeps a
 * source from being stored twice. The id defaults to 0 so that Room assigns it on insert. The
 * blocked, excluded and favorite flags default to false in Kotlin and to 0 in the table schema.
 * Two nested comparators order lists of sources by name or by rank.
 */
package com.belmerix.news.lib.data.news.model

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import app.core.TitleComparator
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Comparator
import kotlinx.parcelize.Parcelize

/**
 * A second row with the same name and url pair violates this index, even if its icon or rank
 * differ.
 */
@Parcelize
@Entity(
    tableName = NewsSource.TABLE_NAME,
    indices = [Index(value = [NewsSource.COL_NAME, NewsSource.COL_URL], unique = true)]
)
data class NewsSource(
    @Expose
    @SerializedName("id")
    @ColumnInfo(name = COL_ID)
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    @Expose
    @SerializedName("name")
    @ColumnInfo(name = COL_NAME)
    val name: String,

    @Expose
    @SerializedName("url")
    @ColumnInfo(name = COL_URL)
    val url: String,

    @Expose
    @SerializedName("icon")
    @ColumnInfo(name = COL_ICON)
    val icon: String,

    @Expose
    @SerializedName("rank")
    @ColumnInfo(name = COL_RANK)
    val rank: Int = DEFAULT_RANK,

    @Expose
    @SerializedName("blocked")
    @ColumnInfo(name = COL_BLOCKED, defaultValue = "0")
    var blocked: Boolean = false,

    @Expose
    @SerializedName("excluded")
    @ColumnInfo(name = COL_EXCLUDED, defaultValue = "0")
    var excluded: Boolean = false,

    @Expose
    @SerializedName("favorite")
    @ColumnInfo(name = COL_FAVORITE, defaultValue = "0")
    var favorite: Boolean = false,
) : Parcelable {

    /* Sorted by Name Comparator */
    class NameComparator : TitleComparator<NewsSource>({ it?.name })

    /* Sorted by Rank Comparator */
    class RankComparator : Comparator<NewsSource> {
        // Ascending by rank, with a null source treated as DEFAULT_RANK: ranks 5, null and 2 sort
        // as 2, 5, null.
        override fun compare(p0: NewsSource?, p1: NewsSource?): Int {
            val r0 = p0?.rank ?: DEFAULT_RANK
            val r1 = p1?.rank ?: DEFAULT_RANK
            return r0.compareTo(r1)
        }
    }

    /**
     * Default values constructor
     */
    constructor(name: String, url: String, icon: String) : this(0, name, url, icon)
    /**
     * Passing id 0 lets Room generate the key, and all three flags start false.
     */
    constructor(name: String, url: String, icon: String, rank: Int) : this(
        0,
        name,
        url,
        icon,
        rank
    )

    /* Companion Object */
    companion object {
        const val TABLE_NAME = "source"

        const val COL_ID = "id"
        const val COL_NAME = "name"
        const val COL_URL = "url"
        const val COL_ICON = "icon"
        const val COL_RANK = "rank"
        const val COL_BLOCKED = "blocked"
        const val COL_EXCLUDED = "excluded"
        const val COL_FAVORITE = "favorite"

        // Unranked sources sort after ranked ones under RankComparator, because any rank below
        // this value sorts ahead of it.
        const val DEFAULT_RANK = 999999
    }
}
