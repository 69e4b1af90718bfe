/*
 * Maps each feed to one row of the feed table, whose unique index on name rejects a second feed
 * with the same name. The class is open so LocalRssFeed can subclass it and fix its own type.
 */
package com.belmerix.news.lib.model

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * A stored RSS feed. type: 0 default, 1 local, 2 user, 3 trending.
 */
@Parcelize
@Entity(tableName = "feed", indices = [Index(value = ["name"], unique = true)])
open class RssFeed(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") open var id: Long = 0L,
    @ColumnInfo(name = "name") open var name: String?,
    @ColumnInfo(name = "url") open var url: String?,
    @ColumnInfo(name = "icon") open var icon: String?,
    @ColumnInfo(name = "widget") open var widget: String?,
    @ColumnInfo(name = "fetch_date") var fetchDate: Date?,
    @ColumnInfo(name = "type") var type: Int,
) : Parcelable {

    /** Orders feeds by name, ignoring case. */
    class DefaultComparator : Comparator<RssFeed> {
        /**
         * A null name compares as the empty string, so unnamed feeds sort first; "abc" comes
         * before "BBC", and "bbc" and "BBC" compare as equal (0).
         */
        override fun compare(a: RssFeed, b: RssFeed) = (a.name ?: "").compareTo(b.name ?: "", ignoreCase = true)
    }
}
