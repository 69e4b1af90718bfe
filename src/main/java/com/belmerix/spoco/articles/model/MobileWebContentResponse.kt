/*
 * Gson-mapped envelope for a content fetch, holding a result id, a validFor number and one
 * required article, parcelled in that order.
 */
package com.belmerix.spoco.articles.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class MobileWebContentResponse(
    @SerializedName("resultId")
    @Expose
    val resultId: String,
    @SerializedName("validFor")
    @Expose
    val validFor: Int,
    @SerializedName("content")
    @Expose
    val content: MobileWebArticle
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(resultId)
        writeInt(validFor)
        // The article is written inline with no presence flag, since content is non-null, so
        // createFromParcel reads it directly after validFor.
        content.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MobileWebContentResponse> =
            object : Parcelable.Creator<MobileWebContentResponse> {
                // Reads resultId, then validFor, then the nested article by position, mirroring
                // writeToParcel.
                override fun createFromParcel(source: Parcel): MobileWebContentResponse = MobileWebContentResponse(
                    source.readString()!!,
                    source.readInt(),
                    MobileWebArticle.CREATOR.createFromParcel(source)
                )
                override fun newArray(size: Int): Array<MobileWebContentResponse?> = arrayOfNulls(size)
            }
    }
}
