/*
 * Reduced podcast record. It is built from a network Podcast by fromPodcast, which needs an id and
 * a feed and puts placeholder text in place of a missing title.
 */
package app.core

import com.garvolor.casts.mediaplayer.network.Podcast

data class PodcastPartial (
    val podcastId: String,
    val title: String,
    val subtitle: String?,
    val feed: String,
    val iconuri : String?,
    val updated: String?){

    companion object {
        /**
         * Returns null when id or feed is null. For example, a Podcast with a feed but no id
         * yields null, while one with both but no title gets "No Title".
         */
        fun Podcast.fromPodcast() : PodcastPartial? {
            if (this.id != null && this.feed != null)
            {
                return PodcastPartial(
                    this.id.toString(),
                    this.title ?: "No Title",
                    this.subtitle,
                    this.feed,
                    this.iconUri,
                    this.updated)

            }

            return null;
        }
    }
    }
