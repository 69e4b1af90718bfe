/*
 * Holds podcast items, their status and a count.
 */
package app.core

import com.garvolor.casts.mediaplayer.network.PodcastApiStatus

class PodcastResponse(
    val items: List<Any>?,
    val status: PodcastApiStatus?,
    val count: Int
) {
    companion object
}
