/*
 * Holds the podcast fields taken from a syndicated feed, with equality, hash and text written by
 * hand over all three fields.
 */
package app.core

class PodcastPartialFromFeed (
    val podcastId: String,
    val albumArtUri: String?,
    val description: String?
) {

    companion object {
        /**
         * Maps the feed's imageUrl to albumArtUri. It is an extension inside the companion, so it
         * needs that scope or an import to be called.
         */
        fun PodcastSyndFeed.fromFeedItem(): PodcastPartialFromFeed {
            return PodcastPartialFromFeed(
                podcastId,
                imageUrl,
                description
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PodcastPartialFromFeed) return false

        if (podcastId != other.podcastId) return false
        if (albumArtUri != other.albumArtUri) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        var result = podcastId.hashCode()
        // A null field hashes as 0, so two instances that are equal by equals also share a hash.
        result = 31 * result + (albumArtUri?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PodcastPartialFromFeed(podcastId=$podcastId, albumArtUri=$albumArtUri, description=$description)"
    }
}
