package com.garvolor.casts.lib.ui.genre

import android.content.Context
import android.os.Parcelable
import android.view.View
import app.core.GenreFavorite
import com.garvolor.casts.mediaplayer.network.PodcastApiGenre
import kotlinx.parcelize.Parcelize

/**
 * One genre row: [genreId] is the genre's label, which the podcasts API filters by.
 */
@Parcelize
data class GenreAdapterItem(
    val id: String,
    val name: String,
    val genre: PodcastApiGenre?,
    val favorite: Int?,
    val iconRes: Int? = null,
    val isSelected: Boolean = false
) : Parcelable {

    val genreId: String get() = name

    val title: String get() = name

    /**
     * The favorite badge shows on favorite genres only.
     */
    val badgeVisibility: Int get() = if (favorite == 1) View.VISIBLE else View.GONE

    companion object {
        fun fromGenre(item: GenreFavorite, context: Context): GenreAdapterItem {
            val genre = PodcastApiGenre.values().find { it.description == item.genreId }
            return GenreAdapterItem(genre?.name ?: item.genreId, item.genreId, genre, item.favorite)
        }
    }
}
