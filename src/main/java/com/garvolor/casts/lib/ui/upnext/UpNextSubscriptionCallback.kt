/*
 * Receives a string and a list of media browser items but ignores both, then sets the view model's
 * status to DONE, so an empty list also counts as finished loading.
 */
package com.garvolor.casts.lib.ui.upnext

import android.support.v4.media.MediaBrowserCompat
import com.garvolor.casts.mediaplayer.network.PodcastApiStatus
import app.core.UpNextViewModel

/**
 * Subscription callback that marks the up next loading status as done.
 */
class UpNextSubscriptionCallback(
    private val viewModel: UpNextViewModel
) : Function2<String, List<MediaBrowserCompat.MediaItem>, Unit> {

    override fun invoke(
        first: String,
        second: List<MediaBrowserCompat.MediaItem>
    ) {
        viewModel.apply {
            status.value = PodcastApiStatus.DONE
        }
    }
}
