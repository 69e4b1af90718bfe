package com.garvolor.casts.lib.ui.home

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.R

/**
 * Navigation actions of the home screen: a picked item opens its podcast's details.
 */
class HomeFragmentDirections private constructor() {
    companion object {
        fun actionPodcastHomeToMediaItem(selectedPodcast: MediaItemData): NavDirections = object : NavDirections {
            override val actionId = R.id.action_podcast_home_to_media_item
            override val arguments = bundleOf("selectedPodcast" to selectedPodcast)
        }
    }
}
