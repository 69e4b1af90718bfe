/*
 * Gson-mapped article metadata holding one erpm string, parcelled as a single string.
 */
package com.belmerix.spoco.articles.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class MetaData(
    @SerializedName("erpm")
    @Expose
    val erpm: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(erpm)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MetaData> = object : Parcelable.Creator<MetaData> {
            // Reads back the one string that writeToParcel wrote; the !! makes a null erpm fail
            // here instead of leaving a null in a non-null field.
            override fun createFromParcel(source: Parcel): MetaData = MetaData(
                source.readString()!!
            )
            override fun newArray(size: Int): Array<MetaData?> = arrayOfNulls(size)
        }
    }
}
