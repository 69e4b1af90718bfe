/*
 * Holds one podcast episode's metadata and lets it travel both as kotlinx serialization data and
 * as an Android Parcel. Parcel support is hand-written: writeToParcel and CREATOR.createFromParcel
 * must handle the same fields in the same order, so a field added to one needs the same place in
 * the other.
 */
package com.garvolor.casts.mediaplayer.network.rss.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class PodcastEpisode(
    val guid: String,
    val podcastId: String,

    val title: String?,
    val description: String?,
    val episodeNumber: Long,
    val link: String?,
    val author: String?,
    val pubDate: String?,
    val url: String,
    val duration: Long?,
    val type: String?,
    val albumArtUri: String?,
    val genre:String? = null,
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in constructor order, and createFromParcel reads them back in that exact
     * sequence with no tags.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(guid)
        parcel.writeString(podcastId)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeLong(episodeNumber)
        parcel.writeString(link)
        parcel.writeString(author)
        parcel.writeString(pubDate)
        parcel.writeString(url)
        // A presence flag comes before the nullable duration: null writes only 0, while 3600
        // writes 1 then 3600, which the reader checks before calling readLong.
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(duration)
        }
        parcel.writeString(type)
        parcel.writeString(albumArtUri)
        parcel.writeString(genre)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PodcastEpisode> = object : Parcelable.Creator<PodcastEpisode> {
            // Null guid, podcastId or url in the parcel makes the !! reads throw
            // NullPointerException.
            override fun createFromParcel(parcel: Parcel): PodcastEpisode {
                return PodcastEpisode(
                    guid = parcel.readString()!!,
                    podcastId = parcel.readString()!!,
                    title = parcel.readString(),
                    description = parcel.readString(),
                    episodeNumber = parcel.readLong(),
                    link = parcel.readString(),
                    author = parcel.readString(),
                    pubDate = parcel.readString(),
                    url = parcel.readString()!!,
                    duration = if (parcel.readInt() == 0) null else parcel.readLong(),
                    type = parcel.readString(),
                    albumArtUri = parcel.readString(),
                    genre = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<PodcastEpisode?> {
                return arrayOfNulls(size)
            }
        }
    }

}
