/*
 * Carries Parcelable share details for an Unsplash collection topic with no image field of its
 * own: the topic, a message, an ad unit id, an ad screen name, an app URL and two token strings.
 * Its parcel layout is the topic name followed by six strings, identical to
 * UnsplashWithDefaultRemoteInitial. Because of that, a parcel does not show which of the two
 * classes wrote it, and the reader must already know the type.
 */
package com.belmerix.common_library.share.data

import android.os.Parcel
import android.os.Parcelable

import com.belmerix.common_library.share.data.enums.UnsplashCollection

data class UnsplashWithRandomInitial(
    override val collectionTopic: UnsplashCollection,

    override val message: String,
    override val adUnitId: String,
    override val adScreenName: String,
    override val appUrl: String,
    override val adjustImpressionToken: String,
    override val adjustClickToken: String
) : ShareInfo(), Parcelable {
    companion object CREATOR : Parcelable.Creator<UnsplashWithRandomInitial> {
        override fun createFromParcel(parcel: Parcel): UnsplashWithRandomInitial {
            // Reads values back in writeToParcel's order. A null string or an unknown topic name
            // throws instead of producing a partial object.
            return UnsplashWithRandomInitial(
                collectionTopic = UnsplashCollection.valueOf(parcel.readString()!!),
                message = parcel.readString()!!,
                adUnitId = parcel.readString()!!,
                adScreenName = parcel.readString()!!,
                appUrl = parcel.readString()!!,
                adjustImpressionToken = parcel.readString()!!,
                adjustClickToken = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<UnsplashWithRandomInitial?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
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
