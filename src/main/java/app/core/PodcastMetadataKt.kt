/*
 * Fills a MediaMetadataCompat builder from a Podcast and returns the same builder for chaining.
 * Standard keys carry the id, title, album, artist, art, genre and download status. Custom keys
 * carry the parent id, browsable flag, feed URL, publication date and categories.
 */
package app.core

import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat.STATUS_NOT_DOWNLOADED
import android.support.v4.media.MediaMetadataCompat
import com.garvolor.casts.mediaplayer.network.Podcast

fun MediaMetadataCompat.Builder.applyPodcastMetadata(podcast: Podcast): MediaMetadataCompat.Builder {
    // The numeric id is converted to a string because it is written with putString.
    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, podcast.id.toString())
    putString(MediaMetadataCompat.METADATA_KEY_TITLE, podcast.title)
    putString(MediaMetadataCompat.METADATA_KEY_ALBUM, podcast.album)
    putString(MediaMetadataCompat.METADATA_KEY_ARTIST, podcast.artist)
    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, podcast.mediaUrl)
    // The single image URL serves as both the display icon and the album art.
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, podcast.imageUrl)
    putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, podcast.imageUrl)
    putString("com.garvolor.casts.media.METADATA_KEY_MEDIA_PARENT_ID", podcast.parentId)
    putLong("com.garvolor.casts.media.METADATA_KEY_FLAGS", MediaItem.FLAG_BROWSABLE.toLong())
    // The feed URL key repeats the podcast's media URL.
    putString("com.garvolor.casts.media.METADATA_KEY_FEED_URL", podcast.mediaUrl)
    putString("com.garvolor.casts.media.METADATA_KEY_PUB_DATE", podcast.pubDate)
    putString(MediaMetadataCompat.METADATA_KEY_GENRE, podcast.genre)
    putString("com.garvolor.casts.media.METADATA_KEY_CATEGORIES", podcast.categories)
    // The display title and subtitle duplicate the title and artist already written above.
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, podcast.title)
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, podcast.artist)
    // Every item is marked not downloaded, and no real download state is consulted.
    putLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS, STATUS_NOT_DOWNLOADED.toLong())
    return this
}
