/*
 * Room entity for table last_played with one row per episode, keyed by episodeId. Each row holds
 * the episode's display metadata, media URI and a playback position. equals and hashCode cover all
 * nine fields, so two rows for the same episode with different positions are unequal.
 * fromMediaMetadata builds a row from a MediaMetadataCompat's description and album keys plus a
 * position supplied by the caller.
 */
package app.core

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "last_played")
class LastPlayedEpisode(
    /**
     * [MediaMetadataCompat.METADATA_KEY_ALBUM]
     */
    val podcastId: String,
    val title: String?,
    val subtitle: String?,
    val description: String?,
    /**
     * [MediaDescriptionCompat.getIconUri]
     */
    val iconUri: String?,
    /**
     * [MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI]
     */
    val albumArtUri: String?,
    /**
     * [MediaDescriptionCompat.getMediaUri]
     */
    val mediaUri: String,
    val position: Long,
    /**
     * [MediaDescriptionCompat.getMediaId]
     */
    @PrimaryKey val episodeId: String
) {
    /**
     * Compares every field, position included, after a shortcut for the same instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LastPlayedEpisode) return false
        if (podcastId != other.podcastId) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (description != other.description) return false
        if (iconUri != other.iconUri) return false
        if (albumArtUri != other.albumArtUri) return false
        if (mediaUri != other.mediaUri) return false
        if (position != other.position) return false
        if (episodeId != other.episodeId) return false
        return true
    }

    /**
     * Uses the same fields as equals, combined with factor 31; null fields add 0. Equal objects
     * therefore always hash alike.
     */
    override fun hashCode(): Int {
        var result = podcastId.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (iconUri?.hashCode() ?: 0)
        result = 31 * result + (albumArtUri?.hashCode() ?: 0)
        result = 31 * result + mediaUri.hashCode()
        result = 31 * result + position.hashCode()
        result = 31 * result + episodeId.hashCode()
        return result
    }

    /**
     * Labels iconUri as "iconuri" and position as "pos".
     */
    override fun toString(): String {
        return "LastPlayedEpisode(" +
                "podcastId=$podcastId, " +
                "title=$title, " +
                "subtitle=$subtitle, " +
                "description=$description, " +
                "iconuri=$iconUri, " +
                "albumArtUri=$albumArtUri, " +
                "mediaUri=$mediaUri, " +
                "pos=$position, " +
                "episodeId=$episodeId" +
                ")"
    }

    companion object {
        /**
         * Declared as an extension inside the companion object, so callers need the companion in
         * scope. Returns null unless the description, its mediaId and its mediaUri are all
         * present, since these feed the non-null episodeId and mediaUri.
         */
        fun MediaMetadataCompat.fromMediaMetadata(
            pos: Long
        ): LastPlayedEpisode? {
            val desc: MediaDescriptionCompat? = description
            val episodeId = desc?.mediaId
            val mediaUri = desc?.mediaUri?.toString()
            return if (desc != null && episodeId != null && mediaUri != null) {
                LastPlayedEpisode(
                    podcastId = getString(MediaMetadataCompat.METADATA_KEY_ALBUM) ?: "",
                    title = desc.title?.toString() ?: "",
                    subtitle = desc.subtitle?.toString() ?: "",
                    description = desc.description?.toString(),
                    iconUri = desc.iconUri?.toString() ?: "",
                    albumArtUri = getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)?.let { DateUtils2.parseUri(it) }
                        ?.let { it.toString() },
                    mediaUri = mediaUri,
                    position = pos,
                    episodeId = episodeId
                )
            } else {
                null
            }

        }
    }


}
