package com.garvolor.casts.mediaplayer.network

/**
 * Loading state of a podcast request.
 */
enum class PodcastApiStatus { LOADING, ERROR, DONE }
