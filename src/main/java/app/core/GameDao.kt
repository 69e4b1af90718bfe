/*
 * Room access to stored games: two observed lists (favorites and recents), a lookup by id, and an
 * insert that replaces on conflict.
 */
package app.core

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belmerix.launcher3.games.Game

/**
 * The user's favorite and recently played games.
 */
@Dao
interface GameDao {
    @Query("SELECT * FROM games WHERE favorite = 1 ORDER BY title")
    fun getFavorites(): LiveData<List<Game>>

    /**
     * Games never played (lastPlayed 0 or less) are left out. The rest come newest first, at most
     * limit rows.
     */
    @Query("SELECT * FROM games WHERE lastPlayed > 0 ORDER BY lastPlayed DESC LIMIT :limit")
    fun getRecents(limit: Int): LiveData<List<Game>>

    /**
     * Returns null when no row has this id. The result is not wrapped in LiveData, so the query
     * runs on the calling thread.
     */
    @Query("SELECT * FROM games WHERE id = :id")
    fun getGame(id: String): Game?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(game: Game)
}
