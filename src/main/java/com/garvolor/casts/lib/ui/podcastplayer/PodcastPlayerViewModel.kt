package com.garvolor.casts.lib.ui.podcastplayer

import android.app.Application
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.Spanned
import androidx.core.text.HtmlCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.palette.graphics.Palette
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.garvolor.casts.lib.R
import com.garvolor.casts.mediaplayer.common.PodcastServiceConnection
import app.core.ArtworkRequest
import app.core.PlaybackDefaults
import app.core.DateUtils2
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.util.concurrent.TimeUnit

/**
 * [ViewModel] storing the current playback state. This also contains a [LiveData] with the
 * current [PodcastPlayerEpisodeData] to show in the player.
 *
 * This handles converting [MediaMetadataCompat] to [PodcastPlayerEpisodeData] so that it can be
 * more easily used by the UI.
 */
class PodcastPlayerViewModel(
    app: Application,
    private val serviceConnection: PodcastServiceConnection
) : AndroidViewModel(app)  {

    /**
     * The episode currently loaded in the player.
     */
    private val _episode = MutableLiveData<PodcastPlayerEpisodeData?>()
    val episode: LiveData<PodcastPlayerEpisodeData?> get() = _episode

    // Current playback position in milliseconds, and in whole seconds.
    val position = MutableLiveData<Long>().apply { value = 0L }
    val positionSeconds = MutableLiveData<Int>().apply { value = 0 }

    val playIcon = MutableLiveData<Int>().apply { value = R.drawable.o }

    // The current playback speed.
    val speed = MutableLiveData<Float>().apply { value = 1f }

    // Contains the artwork request (URL and Glide listener) for the current episode.
    private val _artworkRequest = MutableLiveData<ArtworkRequest>()
    val artworkRequest: LiveData<ArtworkRequest> get() = _artworkRequest

    // Contains a dynamically generated Swatch color for the currently playing podcast.
    private val _swatch = MutableLiveData<Palette.Swatch>()
    val swatch: LiveData<Palette.Swatch> get() = _swatch

    // When false, tick() does not post position updates.
    private var updatesEnabled = true

    // The polling loop stops once this is false.
    private var polling = true

    /**
     * Last playback state received from the service connection.
     */
    private var playbackState: PlaybackStateCompat = PlaybackDefaults.emptyPlaybackState

    private val handler = Handler(Looper.getMainLooper())

    private fun tick() {
        // While playing, the position is projected from the last reported one: 10000 ms reported
        // 2000 ms ago at speed 1.5 gives 10000 + 2000 × 1.5 = 13000 ms. Any other state uses the
        // reported position unchanged.
        val pos = if (playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
            val timeDiff: Long =
                SystemClock.elapsedRealtime() - playbackState.lastPositionUpdateTime
            (playbackState.position + timeDiff * playbackState.playbackSpeed).toLong()
        } else {
            playbackState.position
        }

        // Posting only on change keeps observers from firing every 100 ms. A value posted by the
        // previous tick may not have landed yet, so the same number can be posted twice.
        val currentPosition = position.value
        if (currentPosition == null || currentPosition != pos) {
            // While updates are disabled the loop keeps running but posts nothing. After
            // re-enabling, the next tick posts the current position if it differs.
            if (updatesEnabled) {
                position.postValue(pos)
            }
        }

        val currentPositionSeconds = positionSeconds.value
        // Seconds are truncated, so 1999 ms and 1000 ms both give 1. This value changes at most
        // once per second.
        if (currentPositionSeconds == null || currentPositionSeconds != TimeUnit.MILLISECONDS.toSeconds(pos).toInt()) {
            if (updatesEnabled) {
                positionSeconds.postValue(TimeUnit.MILLISECONDS.toSeconds(pos).toInt())
            }
        }

        // Rescheduling only while polling is true is the only stop condition. A tick already
        // queued when polling is cleared still runs once.
        if (polling) {
            schedulePoll()
        }
    }

    /**
     * Schedules the next [tick] in 100 ms on the main thread.
     */
    private fun schedulePoll() = handler.postDelayed({ tick() }, 100)

    /**
     * Callback for changes in playback state.
     */
    private fun onPlaybackChanged(newState: PlaybackStateCompat) {
        playbackState = newState
        // Playback state and metadata arrive separately, so the latest metadata is read here. If
        // none has arrived yet, the default metadata is used instead.
        val metadata = serviceConnection.nowPlaying.value
            ?: PlaybackDefaults.emptyMediaMetadata
        updateEpisode(playbackState, metadata)
    }

    /**
     * Callback for changes in media metadata.
     */
    private fun onMetadataChanged(metadata: MediaMetadataCompat?) {
        // The observed metadata must be non-null; the !! throws otherwise.
        updateEpisode(playbackState, metadata!!)
    }

    /**
     * Internal method for updating [LiveData] fields using the current metadata and playback state.
     * This allows us to update several different [LiveData] in a single method.
     */
    private fun updateEpisode(
        state: PlaybackStateCompat,
        metadata: MediaMetadataCompat
    ) {
        // Without a media id no episode or artwork is posted. The play icon and speed below are
        // still updated from the state.
        if (metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != null) {
            val id: String = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)!!
            val artUri = metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)?.let { DateUtils2.parseUri(it) }
            // When there is no art URI this is an empty string, never null.
            val albumArtUri =  artUri?.toString() ?: ""
            val title: String? = metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE)?.trim()
            val subtitle: String? = metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE)?.trim()
            val duration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
            // Whole seconds, truncated: a duration of 125900 ms gives 125.
            val durationInt = TimeUnit.MILLISECONDS.toSeconds(metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)).toInt()
            // The description is parsed as HTML after trimming, so markup in the feed text is
            // rendered rather than shown literally.
            val description: Spanned? = metadata.description?.description?.toString()?.trim()?.run {
                HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
            val pubDate: String? = metadata.getString("com.garvolor.casts.media.METADATA_KEY_PUB_DATE")
            _episode.postValue(PodcastPlayerEpisodeData(id, albumArtUri, title, subtitle, duration, durationInt, description, pubDate))
            // Posts a new request on every metadata or state change, even when the URL is
            // unchanged.
            publishArtwork(
                metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)
                    ?.let { DateUtils2.parseUri(it) }?.toString()
            )
        }

        // Update the play/pause toggle button.
        // Buffering is treated as playing.
        playIcon.postValue(
            if (state.state == PlaybackStateCompat.STATE_PLAYING
                || state.state == PlaybackStateCompat.STATE_BUFFERING) {
                R.drawable.l
            } else {
                R.drawable.o
            }
        )

        // Update the current playback speed if it is non-zero.
        if (state.playbackSpeed != 0f) {
            speed.postValue(state.playbackSpeed)
        }
    }

    // Extracts a muted swatch from the first loaded artwork bitmap.
    val glideListener: RequestListener<Bitmap> = object : RequestListener<Bitmap> {
        fun swatchFrom(bitmap: Bitmap?, model: Any?, target: Target<Bitmap>?,
                       dataSource: DataSource?, ifr: Boolean) : Boolean {
            // Only the first resource of a request produces a swatch. If the artwork has no muted
            // swatch, the previous swatch stays posted.
            if (ifr && bitmap != null) {
                val palette = Palette.from(bitmap).generate()
                val swatch = palette.mutedSwatch
                if (swatch != null) {
                    swatch.also(
                        this@PodcastPlayerViewModel._swatch::postValue)
                }
            }
            // Returns false whether or not a swatch was produced.
            return false
        }

        override fun onResourceReady(
            resource: Bitmap,
            model: Any,
            target: Target<Bitmap>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // The resource is cast to Bitmap, so a resource of any other type throws here.
            return swatchFrom(resource, model, target, dataSource, isFirstResource)
        }

        // A failed load leaves the previous swatch in place.
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap>,
            isFirstResource: Boolean
        ) = false
    }

    // Based on the glide target and artwork URI, inform the UI.
    private fun publishArtwork(artworkUrl: String?) {
        object : ArtworkRequest {
            override fun listener() =
                glideListener

            override fun url() = artworkUrl
        }.also(_artworkRequest::postValue)
    }

    // Permanent observers for MediaService state and media metadata change events.
    private val playbackObserver = Observer<PlaybackStateCompat> { onPlaybackChanged(it) }

    private val metadataObserver = Observer<MediaMetadataCompat?> { onMetadataChanged(it) }

    // Initialize LiveData when creating a new PodcastPlayerViewModel.
    init {
        // Attach observers to the LiveData coming from this PodcastServiceConnection.
        serviceConnection.playbackState.observeForever(playbackObserver)
        // Both observers are forever observers with no lifecycle owner. They must be removed in
        // onCleared, or the connection keeps this view model alive.
        serviceConnection.nowPlaying.observeForever(metadataObserver)
        // Begin our polling-based updating of playback position.
        schedulePoll()
    }

    override fun onCleared() {
        super.onCleared()

        // Remove the permanent observers from the PodcastServiceConnection.
        serviceConnection.playbackState.removeObserver(playbackObserver)
        serviceConnection.nowPlaying.removeObserver(metadataObserver)

        // Cancel the polling loop if the ViewModel is destroyed.
        polling = false
    }

    /**
     * Simple Factory for PodcastPlayerViewModel so that we're able to pass dependencies into the
     * ViewModel constructor.
     */
    class PodcastPlayerViewModelFactory(
        private val app: Application,
        private val serviceConnection: PodcastServiceConnection
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored, so this factory always builds a PodcastPlayerViewModel
            // whatever class is requested.
            return PodcastPlayerViewModel(app, serviceConnection) as T
        }
    }

    fun setUpdatesEnabled(updatesEnabled: Boolean) {
        this.updatesEnabled = updatesEnabled
    }

    fun setSpeed(newSpeed: Float) {
        // Only the local value changes. The next playback state with a non-zero speed overwrites
        // it.
        speed.postValue(newSpeed)
    }

    class PodcastPlayerEpisodeData(
        val id: String,
        val podcastArtUri: String,
        val title: String?,
        val subtitle: String?,
        val duration: Long,
        val durationInt: Int,
        val description: Spanned?,
        val pubDate: String?
    ) {
        /**
         * Equality covers every field, matching hashCode below, so two instances built from the
         * same metadata compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PodcastPlayerEpisodeData) return false
            if (id != other.id) return false
            if (podcastArtUri != other.podcastArtUri) return false
            if (title != other.title) return false
            if (subtitle != null) {
                if (subtitle != other.subtitle) return false
            } else if (other.subtitle != null) return false
            if (duration != other.duration) return false
            if (durationInt != other.durationInt) return false
            if (description != null) {
                if (description != other.description) return false
            } else if (other.description != null) return false
            return if (pubDate != null) {
                pubDate == other.pubDate
            } else other.pubDate == null
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + podcastArtUri.hashCode()
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (subtitle?.hashCode() ?: 0)
            result = 31 * result + duration.hashCode()
            result = 31 * result + durationInt.hashCode()
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (pubDate?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "PodcastPlayerEpisodeData(id=$id, podcastArtUri=$podcastArtUri, title=$title, subtitle=$subtitle, duration=$duration, durationInt=$durationInt, description=$description, pubdate=$pubDate)"
        }

    }
}
