/*
 * Connects to a media browser service as soon as it is constructed and republishes what that
 * service reports through three LiveData fields. When the browser connects, its connection
 * callback builds a MediaControllerCompat from the session token. That controller's callback then
 * feeds playbackState and nowPlaying. A suspended or failed connection, or a destroyed session,
 * posts false to isConnected. Anything that reads the controller, including transportControls,
 * needs onConnected to have run first, because mediaController is lateinit.
 */
package com.garvolor.casts.mediaplayer.common

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MutableLiveData

/**
 * The app's one connection to the podcast playback service: browses its tree and mirrors its
 * playback state and now-playing metadata.
 */
class PodcastServiceConnection(context: Context, serviceComponent: ComponentName) {

    /**
     * The initial false is posted, not set, so a value read before the main thread handles the
     * post is still null.
     */
    val isConnected = MutableLiveData<Boolean>().apply { postValue(false) }

    /**
     * Starts as the STATE_NONE placeholder, so observers get a state object and not null.
     */
    val playbackState = MutableLiveData<PlaybackStateCompat>().apply { postValue(EMPTY_PLAYBACK_STATE) }

    /**
     * Starts as the NOTHING_PLAYING placeholder, so observers get metadata and not null.
     */
    val nowPlaying = MutableLiveData<MediaMetadataCompat>().apply { postValue(NOTHING_PLAYING) }

    /**
     * Throws UninitializedPropertyAccessException if read before onConnected has assigned
     * mediaController.
     */
    val transportControls: MediaControllerCompat.TransportControls
        get() = mediaController.transportControls

    /**
     * Declared before mediaBrowser because properties initialize in order and connect() runs
     * during construction, so the callback must already exist.
     */
    private val mediaBrowserConnectionCallback = MediaBrowserConnectionCallback(context)
    private val mediaBrowser = MediaBrowserCompat(
        context, serviceComponent, mediaBrowserConnectionCallback, null
    ).apply { connect() }
    /**
     * Assigned only in onConnected, and kept after the connection is suspended.
     */
    private lateinit var mediaController: MediaControllerCompat

    fun subscribe(parentId: String, callback: MediaBrowserCompat.SubscriptionCallback) {
        mediaBrowser.subscribe(parentId, callback)
    }

    fun unsubscribe(parentId: String, callback: MediaBrowserCompat.SubscriptionCallback) {
        mediaBrowser.unsubscribe(parentId, callback)
    }

    /**
     * Asks the service, as its browser, to do [action].
     */
    fun sendCustomAction(action: String, extras: Bundle) {
        // Passes no result callback, so nothing the service answers reaches the caller.
        mediaBrowser.sendCustomAction(action, extras, null)
    }

    private inner class MediaBrowserConnectionCallback(private val context: Context) :
        MediaBrowserCompat.ConnectionCallback() {

        override fun onConnected() {
            // The session token is only available once connected, which is why the controller is
            // built here and not at construction.
            mediaController = MediaControllerCompat(context, mediaBrowser.sessionToken).apply {
                registerCallback(MediaControllerCallback())
            }
            isConnected.postValue(true)
        }

        override fun onConnectionSuspended() {
            isConnected.postValue(false)
        }

        override fun onConnectionFailed() {
            isConnected.postValue(false)
        }
    }

    private inner class MediaControllerCallback : MediaControllerCompat.Callback() {

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            playbackState.postValue(state ?: EMPTY_PLAYBACK_STATE)
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            // Null metadata, or metadata with no media id, is published as NOTHING_PLAYING.
            nowPlaying.postValue(
                if (metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == null) NOTHING_PLAYING
                else metadata
            )
        }

        override fun onSessionDestroyed() {
            // A destroyed session is handled like a suspension, so only isConnected changes.
            mediaBrowserConnectionCallback.onConnectionSuspended()
        }
    }

    companion object {
        /**
         * Makes a write from one thread visible to the unlocked read in getInstance on other
         * threads.
         */
        @Volatile
        private var instance: PodcastServiceConnection? = null

        /**
         * Once an instance exists, later calls return it and ignore their context and component.
         * The check is repeated inside the lock so two threads that both saw null build only one
         * connection.
         */
        fun getInstance(context: Context, componentName: ComponentName) =
            instance ?: synchronized(this) {
                instance ?: PodcastServiceConnection(context, componentName).also { instance = it }
            }
    }
}

/**
 * State STATE_NONE, with position 0 and playback speed 0.
 */
val EMPTY_PLAYBACK_STATE: PlaybackStateCompat = PlaybackStateCompat.Builder()
    .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
    .build()

/**
 * Placeholder for nothing playing, with a duration of 0.
 */
val NOTHING_PLAYING: MediaMetadataCompat = MediaMetadataCompat.Builder()
    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0)
    .build()
