/*
 * Turns an openPodcast value from the up next view model into navigation to the podcast screen,
 * passing the item as the action argument, then calls openPodcastComplete. A null item does
 * nothing, and off the up next screen neither navigation nor openPodcastComplete happens.
 */
package com.garvolor.casts.lib.ui.upnext

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.R

class UpNextShowPodcastHandler(
        private val fragment: UpNextFragment
) : Observer<MediaItemData?> {
    override fun onChanged(t: MediaItemData?) {
        //  Navigate to the podcast only while the up next screen is the current destination.
        t?.apply data@{
            fragment.findNavController().currentDestination?.apply {
                if (id == R.id.upNextFragment) {
                    fragment.findNavController()
                        .navigate(UpNextDirections.actionShowPodcast(this@data))
                    fragment.upNextViewModel.openPodcastComplete()
                }
            }
        }
    }
}
