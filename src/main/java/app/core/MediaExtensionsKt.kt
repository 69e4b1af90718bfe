package app.core

import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.util.MimeTypes

/**
 * Converts a MediaMetadataCompat object to a MediaDescriptionCompat object.
 *
 * @return A MediaDescriptionCompat object that represents the same media metadata.
 */
fun MediaMetadataCompat.toMediaDescription(): MediaDescriptionCompat {
	// If this description has no extras bundle, none of the four values below are written.
	val v = description
	// getLong yields 0 when the duration key is absent, so a missing duration appears as 0.
	v.extras?.apply { putLong(MediaMetadataCompat.METADATA_KEY_DURATION, this@toMediaDescription.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)) }
	// The badge flag is stored as a string; only "true", in any case, becomes true, and a missing
	// or other value becomes false.
	v.extras?.apply { putBoolean("com.garvolor.casts.media.METADATA_KEY_HAS_BADGE", this@toMediaDescription.getString("com.garvolor.casts.media.METADATA_KEY_HAS_BADGE")?.toBoolean() ?: false) }
	// A missing position key is written as 0.
	v.extras?.apply { putLong("com.garvolor.casts.media.METADATA_KEY_POSITION", this@toMediaDescription.getLong("com.garvolor.casts.media.METADATA_KEY_POSITION")) }
	// Same string-to-boolean rule as the badge flag: absent or non-"true" values give false.
	v.extras?.apply { putBoolean("com.garvolor.casts.media.METADATA_KEY_IS_FAVORITE", this@toMediaDescription.getString("com.garvolor.casts.media.METADATA_KEY_IS_FAVORITE")?.toBoolean() ?: false) }
	return v
}

/**
 * Extension function to convert a [MediaMetadataCompat] to a [MediaItem].
 *
 * This function creates a [MediaItem] instance by using the [MediaItem.Builder] and sets the necessary properties based on the [MediaMetadataCompat].
 *
 * @receiver The [MediaMetadataCompat] instance to be converted.
 *
 * @return The converted [MediaItem] instance.
 *
 * @see MediaItem.Builder
 * @see MediaMetadataCompat
 */
fun MediaMetadataCompat.toMediaItem() = MediaItem.Builder()
	.setMediaId(DateUtils2.parseUri(getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)).toString())
	.setUri(DateUtils2.parseUri(getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)))
	.setMimeType(MimeTypes.AUDIO_MPEG)
	.setMediaMetadata(toMediaMetadata())
	.build()

/**
 * Converts a [MediaMetadataCompat] object to a [MediaMetadata] object.
 *
 * @return The converted [MediaMetadata] object.
 */
fun MediaMetadataCompat.toMediaMetadata(): MediaMetadata = MediaMetadata.Builder()
	.setTitle(getString(MediaMetadataCompat.METADATA_KEY_TITLE))
	.setDisplayTitle(getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE))
	.setAlbumArtist(getString(MediaMetadataCompat.METADATA_KEY_ARTIST))
	.setAlbumTitle(getString(MediaMetadataCompat.METADATA_KEY_ALBUM))
	.setArtworkUri(getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)?.let { DateUtils2.parseUri(it) })
	.setComposer(getString(MediaMetadataCompat.METADATA_KEY_COMPOSER))
	.setTrackNumber(getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER).toInt())
	.setTotalTrackCount(getLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS).toInt())
	.setDiscNumber(getLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER).toInt())
	.setWriter(getString(MediaMetadataCompat.METADATA_KEY_WRITER))
	.setArtworkUri(getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)?.let { DateUtils2.parseUri(it) })
	.setExtras(Bundle().apply { putLong(MediaMetadataCompat.METADATA_KEY_DURATION, this@toMediaMetadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)) })
	.build()

/**
 * Converts a MediaItem to a ProgressiveMediaSource.
 *
 * @param dataSourceFactory The DataSource.Factory used to create the MediaSource for the MediaItem.
 */
fun MediaItem.toProgressiveMediaSource(dataSourceFactory: DataSource.Factory) : ProgressiveMediaSource =
	ProgressiveMediaSource.Factory(dataSourceFactory)
		.createMediaSource(this)

/**
 * Converts a [List] of [MediaItem] objects to a [List] of [ProgressiveMediaSource] objects.
 *
 * @param dataSourceFactory The [DataSource.Factory] used to create a [DataSource] for each [MediaItem].
 *
 * @return A [List] of [ProgressiveMediaSource] objects created using the provided [DataSource.Factory].
 */
fun List<MediaItem>.toProgressiveMediaSources(dataSourceFactory: DataSource.Factory) : List<ProgressiveMediaSource> = map {
	// Order is kept and each item gets its own source from the shared factory; an empty list gives
	// an empty list.
	it.toProgressiveMediaSource(dataSourceFactory)
}
