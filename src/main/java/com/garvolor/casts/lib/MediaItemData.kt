/*
 * Holds one browsable or playable media entry for list display. fromMediaItem builds it from a
 * media browser item, reading the title, art, duration, publication date, position, badge and
 * favourite flags from the item's description and extras. ITEM_CALLBACK lets a list differ match
 * items by mediaId and compare a subset of their display fields. Fields such as isFavorite,
 * followed and albumArtUri can change after construction. artwork is not parcelled, so it is null
 * after the item is restored from a parcel.
 */
package com.garvolor.casts.lib

import android.net.Uri
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import androidx.recyclerview.widget.DiffUtil
import app.core.DateUtils2
import java.net.URI
import java.util.Date
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import util.ArtworkSource

@Parcelize
data class MediaItemData(
  val mediaId: String,
  val title: String,
  val subtitle: String?,
  var albumArtUri: Uri?,
  val duration: Long,
  val pubDate: String?,
  val browsable: Boolean,
  val playbackRes: Int,
  var followed: Boolean? = false,
  var notification: Boolean? = false,
  val bgColor: Int? = null,
  val mediaUri: Uri? = null,
  var description: String? = null,
  var isCollapsed: Boolean? = null,
  val iconUri: Uri? = null,
  val hasBadge: Boolean = false,
  var webLink: Uri? = null,
  val date: Date? = null,
  val currentPosition: Long? = null,
  val downloadUri: URI? = null,
  val trackNumber: Long? = null,
  var isFavorite: Boolean? = false
) : Parcelable {

  /** The show screen's header art, with the listener that takes its colours. */
  @IgnoredOnParcel
  var artwork: ArtworkSource? = null

  fun markFavorite(favorite: Boolean) {
    isFavorite = favorite
  }

  fun itemKey(): String = mediaId

  /**
   * True only for a positive position; a null or zero position counts as not started.
   */
  fun hasPosition(): Boolean = currentPosition != null && currentPosition > 0

  /**
   * A null or empty query matches every item. Otherwise the query is trimmed before the title
   * check, so "  news " is looked up as "news".
   */
  fun matchesQuery(query: String?): Boolean {
    if (query.isNullOrEmpty()) {
      return true
    }
    return DateUtils2.containsIgnoreCase(title, query.trim())
  }

  companion object {
    val ITEM_CALLBACK: DiffUtil.ItemCallback<MediaItemData> = object : DiffUtil.ItemCallback<MediaItemData>() {

      override fun areItemsTheSame(oldItem: MediaItemData, newItem: MediaItemData): Boolean {
        return oldItem.mediaId == newItem.mediaId
      }

      // Only the listed fields are compared. A change to the title, subtitle, art, duration or
      // isFavorite alone still reports equal contents, so the row is not rebound.
      override fun areContentsTheSame(oldItem: MediaItemData, newItem: MediaItemData): Boolean {
        return oldItem.mediaId == newItem.mediaId &&
          oldItem.playbackRes == newItem.playbackRes &&
          oldItem.bgColor == newItem.bgColor &&
          oldItem.followed == newItem.followed &&
          oldItem.description == newItem.description &&
          oldItem.isCollapsed == newItem.isCollapsed &&
          oldItem.notification == newItem.notification &&
          oldItem.pubDate == newItem.pubDate &&
          oldItem.currentPosition == newItem.currentPosition
      }
    }

    fun fromMediaItem(
      mediaItem: MediaBrowserCompat.MediaItem,
      playbackState: Int,
      readPlayable: Boolean,
      formatDate: Boolean
    ): MediaItemData? {
      // Any exception, including the one from a null mediaId on the non-null assertion, returns
      // null instead of an item, so callers must handle null.
      return try {
        val subtitle = mediaItem.description.subtitle ?: ""
        // Missing extras or a missing key give an empty date string. This raw string, not the
        // formatted one, is what parseDisplayDate receives below.
        val pubDate = mediaItem.description.extras?.getString("com.garvolor.casts.media.METADATA_KEY_PUB_DATE", "") ?: ""
        val title = mediaItem.description.title?.toString() ?: "NO TITLE"
        // The album-art extra wins when present. When the key is absent or parseUri returns null,
        // the description's icon URI is used.
        val uri = mediaItem.description.extras?.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)
            ?.run { DateUtils2.parseUri(this) } ?: mediaItem.description.iconUri
        val duration = mediaItem.description.extras?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0) ?: 0L
        // The badge is set only when readPlayable is true and the extra is true.
        val hasBadge = readPlayable && mediaItem.description.extras?.getBoolean("com.garvolor.casts.media.METADATA_KEY_HAS_BADGE", false) == true
        // Browsable-only items get position 0. A playable item without extras gets null.
        val currentPosition = if (mediaItem.isPlayable) {
          mediaItem.description.extras?.getLong("com.garvolor.casts.media.METADATA_KEY_POSITION", 0)
        } else {
          0L
        }
        val isFavorite = mediaItem.description.extras?.getBoolean("com.garvolor.casts.media.METADATA_KEY_IS_FAVORITE") ?: false

        // trackNumber is 0 when extras exist without the key, and null when there are no extras at
        // all.
        return MediaItemData(
          mediaId = mediaItem.mediaId!!,
          title = title,
          subtitle = subtitle.toString(),
          albumArtUri = uri,
          duration = duration,
          pubDate = if (formatDate) DateUtils2.formatIsoDate(pubDate) else pubDate,
          browsable = mediaItem.isBrowsable,
          playbackRes = playbackState,
          mediaUri = mediaItem.description.mediaUri,
          iconUri = mediaItem.description.iconUri,
          description = mediaItem.description.description?.toString(),
          hasBadge = hasBadge,
          date = DateUtils2.parseDisplayDate(pubDate),
          currentPosition = currentPosition,
          trackNumber = mediaItem.description.extras?.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER),
          isFavorite = isFavorite
        )
      } catch (ignored: Throwable) {
        null
      }
    }
  }

}
