package app.core

/** Loads the video when [autoPlay] is set, otherwise only cues it */
fun PlayerHost.loadOrCueVideo(
    autoPlay: Boolean,
    videoId: String,
    startSeconds: Float,
) {
    // startSeconds applies in both branches. Only the branch taken depends on autoPlay.
    if (autoPlay) {
        loadVideo(videoId, startSeconds)
    } else {
        cueVideo(videoId, startSeconds)
    }
}
