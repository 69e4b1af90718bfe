/*
 * Room stores each notification as a row in the "notification" table, and @Parcelize lets the same
 * object travel in a Bundle or Intent. The unique index on type plus link means two rows with the
 * same source type and the same article link cannot coexist. SQLite treats NULLs as distinct in
 * unique indexes, so rows with a null link never collide. Because the Type annotation has SOURCE
 * retention, nothing checks at runtime that the type column holds one of the three constants.
 */
package com.belmerix.news.lib.data.user.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * The generated Parcelable code writes and reads every primary-constructor property, so any new
 * constructor field is carried across a parcel automatically.
 */
@Parcelize
@Entity(
    tableName = "notification",
    indices = [
        Index(
            value = ["type", "link"],
            unique = true
        )
    ]
)
data class NewsNotification(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    @ColumnInfo(name = "notification_id") var notificationId: Int = 0,
    @Type @ColumnInfo(name = "type") var type: String = LOCAL,
    @ColumnInfo(name = "channel_id") var channelId: String? = null,
    @ColumnInfo(name = "channel_name") var channelName: String? = null,
    @ColumnInfo(name = "title") var title: String? = null,
    @ColumnInfo(name = "link") var link: String? = null,
    @ColumnInfo(name = "image_url") var imageUrl: String? = null,
    @ColumnInfo(name = "source") var source: String? = null,
    @ColumnInfo(name = "source_url") var sourceUrl: String? = null,
    @ColumnInfo(name = "posted_at") var postedAt: Date? = null,
    @ColumnInfo(name = "clicked") var clicked: Boolean = false,
    @ColumnInfo(name = "dismissed") var dismissed: Boolean = false
) : Parcelable {

    /**
     * These three strings are the intended values of the type column.
     */
    companion object {
        const val LOCAL = "local"
        const val WEB_PUSH = "web_push"
        const val OS_PUSH = "os_push"

        // Marks where a notification came from: LOCAL, WEB_PUSH or OS_PUSH
        @Retention(AnnotationRetention.SOURCE)
        annotation class Type
    }
}
