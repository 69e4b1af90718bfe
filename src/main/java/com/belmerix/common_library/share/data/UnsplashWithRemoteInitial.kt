/*
 * Carries the text, background image URL, ad unit, screen name, app URL and two tracking tokens
 * for a share screen as a ShareInfo that can be passed through an Android Parcel. writeToParcel
 * writes the enum by name and then seven strings in constructor order. CREATOR reads them back in
 * exactly that order, so the two methods must change together.
 */
package com.belmerix.common_library.share.data

import android.os.Parcel
import android.os.Parcelable
import com.belmerix.common_library.share.data.enums.UnsplashCollection

data class UnsplashWithRemoteInitial(override val  collectionTopic: UnsplashCollection,
                                     val backGroundImageUrl:String,
                                     override val message: String,
                                     override val adUnitId: String,
                                     override val adScreenName: String,
                                     override val appUrl: String,
                                     override val adjustImpressionToken: String,
                                     override val adjustClickToken: String): ShareInfo(), Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The constant's name is written, so the name read back must match an existing
        // UnsplashCollection constant or valueOf throws.
        parcel.writeString(collectionTopic.name)
        parcel.writeString(backGroundImageUrl)
        parcel.writeString(message)
        parcel.writeString(adUnitId)
        parcel.writeString(adScreenName)
        parcel.writeString(appUrl)
        parcel.writeString(adjustImpressionToken)
        parcel.writeString(adjustClickToken)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UnsplashWithRemoteInitial> {
        override fun createFromParcel(parcel: Parcel): UnsplashWithRemoteInitial {
            // Every readString is asserted non-null with !!, so a null field in the parcel throws
            // instead of producing a null property.
            return UnsplashWithRemoteInitial(
                UnsplashCollection.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<UnsplashWithRemoteInitial?> {
            return arrayOfNulls(size)
        }
    }
}
