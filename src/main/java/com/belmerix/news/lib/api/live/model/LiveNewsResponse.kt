package com.belmerix.news.lib.api.live.model

import com.google.youtube.v3.model.VideoItem
import java.io.Serializable

/**
 * The live-news sections: each a named playlist of videos.
 */
data class LiveNewsResponse(val items: List<Item>? = null) {

    data class Item(val name: String? = null, val order: Int = 0, val playlist: Playlist? = null) : Serializable

    data class Playlist(val items: List<VideoItem>? = null) : Serializable
}
