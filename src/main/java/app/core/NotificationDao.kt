/*
 * Room DAO for shown notifications. An insert whose key is already stored replaces that row. The
 * LiveData list is re-queried on each change and sorted by posted_at, newest first.
 */
package app.core

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belmerix.news.lib.data.user.model.NewsNotification

/**
 * The notifications the user was shown, newest first.
 */
@Dao
interface NotificationDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(notification: NewsNotification): Long

    @Query("SELECT * FROM notification ORDER BY posted_at DESC")
    fun getNotifications(): LiveData<MutableList<NewsNotification?>?>
}
