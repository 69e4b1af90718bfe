/*
 * Gson-mapped content piece of an article, holding a required type, an optional string and an
 * optional string list, made Parcelable by hand.
 */
package com.belmerix.spoco.articles.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Entity(
    @SerializedName("type")
    @Expose
    val type: String,
    @SerializedName("content")
    @Expose
    val content: String?,
    @SerializedName("listContent")
    @Expose
    val listContent: MutableList<String>?
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The field order here must match createFromParcel exactly, because a Parcel is read back by
     * position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(type)
        writeString(content)
        writeStringList(listContent)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Entity> = object : Parcelable.Creator<Entity> {
            // type is read with !!, so reading a null written for it throws; a null listContent
            // comes back as null through createStringArrayList.
            override fun createFromParcel(source: Parcel): Entity = Entity(
                source.readString()!!,
                source.readString(),
                source.createStringArrayList()
            )
            override fun newArray(size: Int): Array<Entity?> = arrayOfNulls(size)
        }
    }
}
