/*
 * Turns the host screen's user actions into either playback commands or observable values.
 * Transport calls go straight to the connection's transport controls. These are play, pause, seek,
 * rewind, fast-forward, skip and speed. Follow and download requests go to the service as custom
 * actions whose Bundle carries the media id. Navigation, search, item opening, toolbar title and
 * discover reloads only set LiveData values, most wrapped in Event, for the screens to observe.
 * Only onPlayPauseClicked reads the connection's current metadata and playback state, to choose
 * between toggling and starting an item.
 */
package com.garvolor.casts.lib

import android.content.Context
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.core.Event
import com.garvolor.casts.mediaplayer.common.PodcastServiceConnection

/**
 * The podcasts shell's view model: playback commands go to the service through the connection;
 * navigation, search and screen requests are events for the shell and its screens.
 */
class MainActivityViewModel(
    private val podcastServiceConnection: PodcastServiceConnection
) : ViewModel() {

    /**
     * One event each time the connection to the podcast service is made.
     */
    val loadingComplete: LiveData<Event<Boolean>> = MediatorLiveData<Event<Boolean>>().apply {
        // A false from isConnected is ignored, so after a disconnect the last Event(true) stays as
        // the value until a new connection emits another. As with any MediatorLiveData source, it
        // is only followed while this mediator has an active observer.
        addSource(podcastServiceConnection.isConnected) { if (it) value = Event(true) }
    }

    /**
     * Carries the destination id given to navigate or its alias navigateTo.
     */
    val navigationEvent = MutableLiveData<Event<Int>>()

    /**
     * Carries the media id of the mini player that was closed; set only after the transport has
     * been told to stop.
     */
    val bottomPlayerEvent = MutableLiveData<Event<String>>()

    /**
     * Carries the media id passed to openMediaItem.
     */
    val selectedMedia = MutableLiveData<Event<String>>()

    /**
     * The raw query from performSearch, not trimmed or checked here.
     */
    val searchEvent = MutableLiveData<Event<String>>()

    /**
     * A plain value rather than an Event, so the latest title is redelivered to every new
     * observer. onNewsScreenShown sets it to null, which observers must accept.
     */
    val toolbarTitle = MutableLiveData<String>()

    /**
     * Newest query first with no repeats, as kept by recordSearch; it is null until the first
     * search.
     */
    val recentSearches = MutableLiveData<List<String>>()

    /**
     * Private writer behind reloadDiscoverEvent, fired by refresh and its alias loadData.
     */
    private val reloadDiscover = MutableLiveData<Event<Boolean>>()

    private val discoverNavigation = MutableLiveData<Event<Triple<Int, String?, Int?>>>()

    fun navigate(destinationId: Int) {
        navigationEvent.value = Event(destinationId)
    }

    fun navigateTo(destinationId: Int) = navigate(destinationId)

    /**
     * A list's item was picked ([key], its media id); the list's own view model opens it.
     */
    fun onItemSelected(key: String) {}

    fun setToolbarTitle(title: String) {
        toolbarTitle.value = title
    }

    fun onNewsScreenShown() {
        toolbarTitle.value = null
    }

    /**
     * Each call wraps a new Event, so two refreshes in a row reach observers as two separate
     * values.
     */
    fun refresh() {
        reloadDiscover.value = Event(true)
    }

    fun loadData() = refresh()

    fun reloadDiscoverEvent(): LiveData<Event<Boolean>> = reloadDiscover

    fun discoverNavigationEvent(): LiveData<Event<Triple<Int, String?, Int?>>> = discoverNavigation

    fun performSearch(context: Context, query: String) {
        searchEvent.value = Event(query)
    }

    /**
     * Keeps the submitted queries, newest first.
     */
    fun recordSearch(context: Context, query: String) {
        // Removing the query from the old list before prepending it moves a repeat to the front
        // instead of duplicating it. With [b, a] and query a the result is [a, b]; with a new
        // query c it is [c, b, a]. A null list counts as empty.
        recentSearches.value = listOf(query) + (recentSearches.value.orEmpty() - query)
    }

    /**
     * Follows the podcast [mediaId] (the details header's Follow button): the service stores it
     * with the followed podcasts.
     */
    fun selectMedia(mediaId: String) {
        // Sent through the connection itself rather than its transport controls, with the id under
        // METADATA_KEY_MEDIA_ID, the same key downloadMedia uses.
        podcastServiceConnection.sendCustomAction(
            ACTION_FOLLOW, Bundle().apply { putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId) }
        )
    }

    fun openMediaItem(context: Context, mediaId: String, source: String) {
        selectedMedia.value = Event(mediaId)
    }

    /**
     * Plays or pauses [mediaId] when it is the one playing; otherwise starts it.
     */
    fun onPlayPauseClicked(mediaId: String) {
        val nowPlaying = podcastServiceConnection.nowPlaying.value
        val state = podcastServiceConnection.playbackState.value
        // Prepared means buffering, playing or paused; a missing state or any other state counts
        // as not prepared.
        val prepared = state != null && (state.state == PlaybackStateCompat.STATE_BUFFERING ||
                state.state == PlaybackStateCompat.STATE_PLAYING ||
                state.state == PlaybackStateCompat.STATE_PAUSED)
        // Example: with mediaId equal to the now-playing id and state PAUSED the tap calls play,
        // and with PLAYING or BUFFERING it calls pause. Any other id, or a stopped session, starts
        // mediaId with playFromMediaId and no extras.
        if (prepared && mediaId == nowPlaying?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)) {
            // prepared already proved state non-null, so !! cannot throw here. Buffering is paused
            // like playing, so a tap while loading stops it.
            if (state!!.state == PlaybackStateCompat.STATE_PLAYING ||
                state.state == PlaybackStateCompat.STATE_BUFFERING) {
                podcastServiceConnection.transportControls.pause()
            } else {
                podcastServiceConnection.transportControls.play()
            }
        } else {
            podcastServiceConnection.transportControls.playFromMediaId(mediaId, null)
        }
    }

    /**
     * Forwards to onPlayPauseClicked, so a play request for the current item can pause it.
     */
    fun playMedia(context: Context, mediaId: String, source: String) = onPlayPauseClicked(mediaId)

    fun onNextClicked(mediaId: String) {
        // Moves to the next item in the session's own queue.
        podcastServiceConnection.transportControls.skipToNext()
    }

    /**
     * Stops playback and tells the mini player to close.
     */
    fun onBottomPlayerClicked(mediaId: String) {
        // Stop is issued before the event, so the session is already stopping when the mini player
        // reacts.
        podcastServiceConnection.transportControls.stop()
        bottomPlayerEvent.value = Event(mediaId)
    }

    fun seekTo(context: Context, mediaId: String, position: Int, source: String) {
        // The Int position is widened to the Long that TransportControls.seekTo takes, in
        // milliseconds.
        podcastServiceConnection.transportControls.seekTo(position.toLong())
    }

    fun rewind(context: Context, mediaId: String, source: String) {
        // skipBack below issues the same rewind; the session decides how far it moves.
        podcastServiceConnection.transportControls.rewind()
    }

    fun skipBack(mediaId: String) {
        podcastServiceConnection.transportControls.rewind()
    }

    fun skipForward(mediaId: String) {
        // As with rewind, the session decides the size of the step.
        podcastServiceConnection.transportControls.fastForward()
    }

    fun setPlaybackSpeed(speed: Float) {
        // The speed is passed on as given, with no range check here.
        podcastServiceConnection.transportControls.setPlaybackSpeed(speed)
    }

    fun downloadMedia(context: Context, mediaId: String, source: String) {
        // Same Bundle shape as selectMedia, but sent through the transport controls under
        // ACTION_DOWNLOAD.
        podcastServiceConnection.transportControls.sendCustomAction(
            ACTION_DOWNLOAD, Bundle().apply { putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId) }
        )
    }

    class Factory(
        private val podcastServiceConnection: PodcastServiceConnection
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Ignores modelClass and always builds MainActivityViewModel; the unchecked cast to T
         * fails at the caller if another class is requested.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            MainActivityViewModel(podcastServiceConnection) as T
    }

    companion object {
        /**
         * Action names sent as custom actions; a receiver has to compare against these exact
         * strings.
         */
        const val ACTION_DOWNLOAD = "com.garvolor.casts.media.ACTION_DOWNLOAD"
        const val ACTION_FOLLOW = "com.garvolor.casts.media.ACTION_FOLLOW"
    }
}
