package app.core

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError.HTML_5_PLAYER

/**
 * This is a utility class.
 * It allows easy tracking of video position, the state of the player and the current video id.
 */
class YouTubePlaybackTracker : YouTubePlayerListener() {
    private var playOnLoad: Boolean = false
    private var playing: Boolean = false
    private var currentSecond: Float = 0f
    private var currentVideoId: String? = null
    private var lastError: PlayerConstants.PlayerError? = null

    /**
     * Automatically load the cued video and play it.
     */
    fun enablePlayOnLoad() {
        playOnLoad = true
    }

    /**
     * Disables automatic play on video load.
     */
    fun disablePlayOnLoad() {
        playOnLoad = false
    }

    /**
     * Loads or cues the current video again if the player last failed with an HTML5 player error.
     */
    fun loadPendingVideo(youTubePlayer: PlayerHost) {
        // Replays only after an HTML5 player error: it reloads from the saved second if the video
        // was playing, and only cues it there if it was paused or ended.
        if (currentVideoId != null && playing && lastError == HTML_5_PLAYER) loadOrCueVideo(
            youTubePlayer,
            playOnLoad,
            currentVideoId!!,
            currentSecond
        )
        else if (currentVideoId != null && !playing && lastError == HTML_5_PLAYER) youTubePlayer.cueVideo(
            currentVideoId!!, currentSecond
        )
        // Cleared either way, so a second call does nothing until another HTML5 error arrives.
        lastError = null
    }


    override fun onStateChange(youTubePlayer: PlayerHost, state: PlayerConstants.PlayerState) {
        // Buffering, cued and other states leave the playing flag as it was.
        when (state) {
            PlayerConstants.PlayerState.PLAYING -> playing = true
            PlayerConstants.PlayerState.PAUSED -> playing = false
            PlayerConstants.PlayerState.ENDED -> playing = false
            else -> {
            }
        }
    }

    override fun onCurrentSecond(youTubePlayer: PlayerHost, second: Float) {
        currentSecond = second
    }

    override fun onVideoId(youTubePlayer: PlayerHost, videoId: String) {
        currentVideoId = videoId
    }

    override fun onError(
        youTubePlayer: PlayerHost,
        error: PlayerConstants.PlayerError
    ) {
        // Other errors are not recorded and never trigger a reload.
        when (error) {
            HTML_5_PLAYER -> lastError = error
            else -> {
            }
        }
    }
}
