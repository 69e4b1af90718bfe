/*
 * Gson-mapped article with an id, name, title, optional description and featured image, an entity
 * list and metadata, all parcelled by hand. Each nullable nested value is framed by an int flag, 1
 * when present and 0 when null. A present value is written inline through its own type's
 * writeToParcel, so the read and write sequences must stay in step.
 */
package com.belmerix.spoco.articles.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class MobileWebArticle(
    @SerializedName("id")
    @Expose
    val id: Int,
    @SerializedName("name")
    @Expose
    val name: String,
    @SerializedName("title")
    @Expose
    val title: String,
    @SerializedName("description")
    @Expose
    val description: String?,
    @SerializedName("entities")
    @Expose
    val entities: MutableList<Entity>?,
    @SerializedName("featuredImage")
    @Expose
    val featuredImage: String?,
    @SerializedName("metaData")
    @Expose
    val metaData: MetaData?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(title)
        dest.writeString(description)
        // For two entities this writes 1, then 2, then each entity's three fields back to back;
        // writeInt returns Unit, so apply still yields the list and the elvis runs only when
        // entities is null.
        entities?.apply {
            dest.writeInt(1)
            dest.writeInt(size)
            forEach { it.writeToParcel(dest, flags) }
        } ?: dest.writeInt(0)
        dest.writeString(featuredImage)
        metaData?.apply {
            dest.writeInt(1)
            // Inside apply the receiver is the metadata, so this calls MetaData.writeToParcel and
            // not the article's own.
            writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MobileWebArticle> = object : Parcelable.Creator<MobileWebArticle> {
            override fun createFromParcel(source: Parcel): MobileWebArticle = MobileWebArticle(
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readString(),
                when(source.readInt()) {
                    0 -> null
                    else -> ArrayList<Entity>().apply {
                        val size = source.readInt()
                        for (i in 0 until size) {
                            add(Entity.CREATOR.createFromParcel(source))
                        }
                    }
                },
                source.readString(),
                when (source.readInt()) {
                    0 -> null
                    else -> MetaData.CREATOR.createFromParcel(source)
                }
            )
            override fun newArray(size: Int): Array<MobileWebArticle?> = arrayOfNulls(size)
        }
    }
}
