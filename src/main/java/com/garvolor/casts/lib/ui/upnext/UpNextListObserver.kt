/*
 * Pushes each non-null media item list into the fragment's episode adapter; a null value is
 * ignored and the current list stays shown.
 */
package com.garvolor.casts.lib.ui.upnext

import androidx.lifecycle.Observer
import com.garvolor.casts.lib.MediaItemData

class UpNextListObserver(private val fragment: UpNextFragment) : Observer<List<MediaItemData>?> {
    override fun onChanged(t: List<MediaItemData>?) {
        fragment.apply {
            if (t != null) {
                episodesAdapter.submitList(t)
            }
        }
    }
}
