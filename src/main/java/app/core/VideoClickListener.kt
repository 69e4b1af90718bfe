package app.core

import com.belmerix.videoplayer.lib.model.Video

/**
 * Told which video row was clicked and at which adapter position.
 */
interface VideoClickListener {
    fun onVideoClick(position: Int, video: Video)
}
