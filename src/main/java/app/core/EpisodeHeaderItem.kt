package app.core

import android.graphics.ColorFilter
import com.garvolor.casts.lib.ui.podcastdetails.FilterBy
import com.garvolor.casts.lib.ui.podcastdetails.SortBy

/**
 * Data holder class that represents the header of the episode list.
 */
data class EpisodeHeaderItem(
    val text: String,
    private val filterBy: FilterBy?,
    private val sortBy: SortBy?,
    val colorFilter: ColorFilter?
)
