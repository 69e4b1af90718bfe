/*
 * Fills a MediaMetadataCompat builder from a BibleEpisode and returns the same builder so calls
 * can chain. It writes both standard metadata keys and custom string keys.
 */
package app.core

import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat.STATUS_NOT_DOWNLOADED
import android.support.v4.media.MediaMetadataCompat

fun MediaMetadataCompat.Builder.applyBibleMetadata(
    biblePodcast: BibleEpisode
): MediaMetadataCompat.Builder {
    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, biblePodcast.mediaId)
    putString(MediaMetadataCompat.METADATA_KEY_TITLE, biblePodcast.title)
    // Every Bible episode gets this fixed album value. The same value is written below as the
    // custom parent id, so all episodes sit under one parent.
    putString(MediaMetadataCompat.METADATA_KEY_ALBUM, "__BIBLE__")
    putString(MediaMetadataCompat.METADATA_KEY_ARTIST, biblePodcast.artist)
    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, biblePodcast.mediaUrl)
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, biblePodcast.iconUrl)
    putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, biblePodcast.albumArtUrl)
    putString("com.garvolor.casts.media.METADATA_KEY_MEDIA_PARENT_ID", "__BIBLE__")
    putLong("com.garvolor.casts.media.METADATA_KEY_FLAGS", MediaItem.FLAG_BROWSABLE.toLong())
    // The feed URL key repeats the episode's media URL.
    putString("com.garvolor.casts.media.METADATA_KEY_FEED_URL", biblePodcast.mediaUrl)
    putString("com.garvolor.casts.media.METADATA_KEY_PUB_DATE", biblePodcast.pubDate)
    // The badge flag is stored as the string "true" or "false". BibleCentral computes it from the
    // added and publication dates.
    putString(
        "com.garvolor.casts.media.METADATA_KEY_HAS_BADGE",
        BibleCentral.isNewTranslationAdded(biblePodcast.addedDate, biblePodcast.pubDate).toString()
    )
    // Every item starts as not downloaded, because no download state is read here.
    putLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS, STATUS_NOT_DOWNLOADED.toLong())
    return this
}
