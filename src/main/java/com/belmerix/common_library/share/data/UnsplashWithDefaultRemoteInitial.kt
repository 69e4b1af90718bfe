/*
 * Holds share details tied to an Unsplash collection topic and makes them Parcelable so they can
 * travel in an Intent or Bundle. writeToParcel writes the topic as its enum name followed by six
 * strings, and CREATOR.createFromParcel reads them back in that same order, so adding or
 * reordering a field means changing both together.
 */
package com.belmerix.common_library.share.data

import android.os.Parcel
import android.os.Parcelable

import com.belmerix.common_library.share.data.enums.UnsplashCollection

data class UnsplashWithDefaultRemoteInitial(

    override val collectionTopic: UnsplashCollection,
    override val message: String,
    override val adUnitId: String,
    override val adScreenName: String,
    override val appUrl: String,
    override val adjustImpressionToken: String,
    override val adjustClickToken: String,

    ) : ShareInfo(), Parcelable {
    companion object CREATOR : Parcelable.Creator<UnsplashWithDefaultRemoteInitial> {
        override fun createFromParcel(parcel: Parcel): UnsplashWithDefaultRemoteInitial {
            // Each read consumes the next value in writeToParcel's order. A null string fails at
            // !! with NullPointerException, and a topic name unknown to UnsplashCollection makes
            // valueOf throw IllegalArgumentException.
            return UnsplashWithDefaultRemoteInitial(
                collectionTopic = UnsplashCollection.valueOf(parcel.readString()!!),
                message = parcel.readString()!!,
                adUnitId = parcel.readString()!!,
                adScreenName = parcel.readString()!!,
                appUrl = parcel.readString()!!,
                adjustImpressionToken = parcel.readString()!!,
                adjustClickToken = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<UnsplashWithDefaultRemoteInitial?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Only the constant's name is written, so renaming an UnsplashCollection constant
            // breaks reading any parcel written under the old name.
            writeString(collectionTopic.name)
            writeString(message)
            writeString(adUnitId)
            writeString(adScreenName)
            writeString(appUrl)
            writeString(adjustImpressionToken)
            writeString(adjustClickToken)
        }
    }
}
