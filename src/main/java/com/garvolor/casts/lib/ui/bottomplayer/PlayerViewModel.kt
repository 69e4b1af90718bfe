/*
 * Builds the mini player's display state from the service connection: a change to either the
 * now-playing metadata or the playback state rebuilds a PlayerState from both current values. A
 * dismissal flag is set by onBottomPlayerEvent and reset inside that rebuild when the media id
 * changes. That flag feeds the hidden value together with nowPlaying.
 */
package com.garvolor.casts.lib.ui.bottomplayer

import android.app.Application
import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvolor.casts.mediaplayer.common.PodcastServiceConnection

/**
 * The mini player's state: what is playing and whether the player is hidden.
 */
class PlayerViewModel(
    application: Application,
    private val podcastServiceConnection: PodcastServiceConnection
) : AndroidViewModel(application) {

    /**
     * mediaId is an empty string when there is no metadata. isPlaying is true for both playing and
     * buffering, the same states MainActivityViewModel pauses on a tap.
     */
    data class PlayerState(
        val mediaId: String,
        val title: String?,
        val subtitle: String?,
        val albumArtUri: Uri?,
        val isPlaying: Boolean
    )

    /**
     * Each source reads both of the connection's current values, so either change alone yields a
     * full snapshot; missing metadata still yields a PlayerState with null text fields.
     */
    val nowPlaying: LiveData<PlayerState> = MediatorLiveData<PlayerState>().apply {
        addSource(podcastServiceConnection.nowPlaying) { value = playerState() }
        addSource(podcastServiceConnection.playbackState) { value = playerState() }
    }

    /**
     * Set when the user dismisses the mini player; cleared when another episode starts.
     */
    private val dismissed = MutableLiveData(false)

    val hidden: LiveData<Boolean> = dismissed combineWith nowPlaying

    private fun playerState(): PlayerState {
        val metadata = podcastServiceConnection.nowPlaying.value
        val state = podcastServiceConnection.playbackState.value
        val mediaId = metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        // nowPlaying.value still holds the previous state here, since the new one is assigned only
        // after this returns. Example: dismissed on item a, a playback change for a keeps it
        // dismissed, while metadata for b, or no metadata, clears the flag.
        if (dismissed.value == true && mediaId != nowPlaying.value?.mediaId) {
            dismissed.value = false
        }
        return PlayerState(
            mediaId.orEmpty(),
            metadata?.getString(MediaMetadataCompat.METADATA_KEY_TITLE),
            metadata?.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE),
            metadata?.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)?.let { Uri.parse(it) },
            state?.state == PlaybackStateCompat.STATE_PLAYING || state?.state == PlaybackStateCompat.STATE_BUFFERING
        )
    }

    /**
     * Hides whichever item is current, whatever id is passed, until the playing id changes.
     */
    fun onBottomPlayerEvent(mediaId: String) {
        dismissed.value = true
    }

    class Factory(
        private val application: Application,
        private val podcastServiceConnection: PodcastServiceConnection
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            PlayerViewModel(application, podcastServiceConnection) as T
    }
}
