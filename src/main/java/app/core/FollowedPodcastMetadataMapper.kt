/*
 * Fills a MediaMetadataCompat builder from a followed podcast, filing it under "__HOME__" as album
 * and custom parent id, and returns the same builder for chaining. The feed URL is written twice,
 * as the media URI and under a custom feed-url key.
 */
package app.core

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat

fun MediaMetadataCompat.Builder.fillFollowedPodcast(followedPodcast: FollowedPodcast): MediaMetadataCompat.Builder {
    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, followedPodcast.id)
    putString(MediaMetadataCompat.METADATA_KEY_TITLE, followedPodcast.title)
    putString(MediaMetadataCompat.METADATA_KEY_ALBUM, "__HOME__")
    putString(MediaMetadataCompat.METADATA_KEY_ARTIST, followedPodcast.author)
    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, followedPodcast.feedUrl)
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, followedPodcast.iconUrl)
    putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, followedPodcast.albumArtUrl)

    putString("com.garvolor.casts.media.METADATA_KEY_MEDIA_PARENT_ID", "__HOME__")
    // The custom flags value is 1 here, while fillEpisode writes 2.
    putLong("com.garvolor.casts.media.METADATA_KEY_FLAGS", 1)
    putString("com.garvolor.casts.media.METADATA_KEY_FEED_URL", followedPodcast.feedUrl)
    putString(
        "com.garvolor.casts.media.METADATA_KEY_PUB_DATE",
        followedPodcast.pubDate
    )
    // The badge is computed by FeedDateUtils.hasBadge from lastUpdated and pubDate and stored as
    // its toString text rather than as a long, so readers must compare strings.
    putString(
        "com.garvolor.casts.media.METADATA_KEY_HAS_BADGE",
        FeedDateUtils.hasBadge(followedPodcast.lastUpdated, followedPodcast.pubDate).toString()
    )

    putString(MediaMetadataCompat.METADATA_KEY_GENRE, followedPodcast.genre)
    putString("com.garvolor.casts.media.METADATA_KEY_CATEGORIES", followedPodcast.categories)
    // Download status is fixed at not downloaded for every podcast.
    putLong(
        /* key= */ MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS,
        /* value= */ MediaDescriptionCompat.STATUS_NOT_DOWNLOADED
    )
    return this
}
