/*
 * Holds one page of article results from JSON and lets it pass between Android components through
 * a Parcel. Gson fills each field by its serialized name. writeToParcel and ParcelCreator must
 * keep the same field order: resultId, the five integers, then the article count and each article.
 */
package com.belmerix.spoco.articles.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class MobileWebResponse (
    @Expose @SerializedName("resultId") val resultId: String,
    @Expose @SerializedName("validFor") val validFor: Int,
    @Expose @SerializedName("pageSize") val pageSize: Int,
    @Expose @SerializedName("pageNumber") val pageNumber: Int,
    @Expose @SerializedName("totalPages") val totalPages: Int,
    @Expose @SerializedName("totalElements") val totalElements: Int,
    @Expose @SerializedName("content") val content: List<MobileWebArticle>
) : Parcelable {

    /**
     * Kotlin evaluates constructor arguments left to right, so the argument order below is the
     * read order and must mirror writeToParcel exactly.
     */
    private class ParcelCreator : Parcelable.Creator<MobileWebResponse> {

        override fun createFromParcel(parcel: Parcel): MobileWebResponse {
            // content is stored as its size followed by each article, without per-item markers
            return MobileWebResponse(parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readInt(),
                    parcel.readInt(), parcel.readInt(), List(parcel.readInt()) { MobileWebArticle.CREATOR.createFromParcel(parcel) })
        }

        override fun newArray(size: Int): Array<MobileWebResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resultId)
        dest.writeInt(validFor)
        dest.writeInt(pageSize)
        dest.writeInt(pageNumber)
        dest.writeInt(totalPages)
        dest.writeInt(totalElements)
        // The count tells the reader how many articles to rebuild. Each article then writes itself
        // with the same flags, so MobileWebArticle's own write and CREATOR layouts must match each
        // other.
        dest.writeInt(content.size)
        for (article in content) {
            article.writeToParcel(dest, flags)
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<MobileWebResponse> = ParcelCreator()

    }
}
