/*
 * Carries Parcelable share details for an Unsplash collection topic, plus a drawable resource id
 * for a bundled background image. The Int is written second, right after the topic name, and
 * createFromParcel reads it at that same position. Any drift between the two orders shifts and
 * misreads every later field.
 */
package com.belmerix.common_library.share.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.DrawableRes

import com.belmerix.common_library.share.data.enums.UnsplashCollection

data class UnsplashWithLocalInitial(
    override val collectionTopic: UnsplashCollection,
    @DrawableRes val backGroundImageResId: Int,
    override val message: String,
    override val adUnitId: String,
    override val adScreenName: String,
    override val appUrl: String,
    override val adjustImpressionToken: String,
    override val adjustClickToken: String,
) : ShareInfo(), Parcelable {
    companion object CREATOR : Parcelable.Creator<UnsplashWithLocalInitial> {
        override fun createFromParcel(parcel: Parcel): UnsplashWithLocalInitial {
            // Every string passes through !!, so a parcel holding a null fails here with
            // NullPointerException, and an unknown topic name fails in valueOf.
            return UnsplashWithLocalInitial(
                collectionTopic = UnsplashCollection.valueOf(parcel.readString()!!),
                backGroundImageResId = parcel.readInt(),
                message = parcel.readString()!!,
                adUnitId = parcel.readString()!!,
                adScreenName = parcel.readString()!!,
                appUrl = parcel.readString()!!,
                adjustImpressionToken = parcel.readString()!!,
                adjustClickToken = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<UnsplashWithLocalInitial?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(collectionTopic.name)
            // Resource ids are generated per build, so this value only points at the intended
            // drawable within the same app build that wrote it.
            writeInt(backGroundImageResId)
            writeString(message)
            writeString(adUnitId)
            writeString(adScreenName)
            writeString(appUrl)
            writeString(adjustImpressionToken)
            writeString(adjustClickToken)
        }
    }
}
