package app.core

/**
 * Which media item the player holds and whether it is playing (buffering counts as playing).
 */
data class PlaybackStatus(val mediaId: String?, val isPlaying: Boolean)
