package app.core

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Whether the user has marked a podcast genre as a favorite: 1 marked, 0 not.
 */
@Entity(tableName = "genre_favorites")
data class GenreFavorite(
    @PrimaryKey val genreId: String,
    val favorite: Int
)
