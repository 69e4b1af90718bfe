/*
 * Models one sponsored content item read from JSON. Every field has a default, so Kotlin adds a
 * no-argument constructor and any key missing from the JSON keeps its default. The companion gives
 * list adapters a DiffUtil callback and gives Gson the Type it needs to decode a JSON array of
 * these items.
 */
package com.belmerix.spoco.model

import android.os.Parcelable

import androidx.annotation.Keep
import androidx.recyclerview.widget.DiffUtil

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import kotlin.jvm.JvmField

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class SponsoredContentArticle(

    @Expose
    @SerializedName("affiliate")
    var affiliate: String? = null,

    @Expose
    @SerializedName("headline")
    var headline: String? = null,

    @Expose
    @SerializedName("description")
    var description: String? = null,

    @Expose
    @SerializedName("image")
    var image: String? = null,

    @Expose
    @SerializedName("image_scaled")
    var imageScaled: String? = null,

    @Expose
    @SerializedName("link")
    var link: String? = null,

    @Expose
    @SerializedName("icon")
    var icon: String? = null,

    @Expose
    @SerializedName("uid")
    var uid: String? = null,

    @Expose
    @SerializedName("slot")
    var slot: Long = 0,

    @Expose
    @SerializedName("tags")
    var tags: List<String> = mutableListOf(),

    @Expose
    @SerializedName("target")
    var target: String? = null,

    @Expose
    @SerializedName("sponsoredText")
    var sponsoredText: String? = null,

    @Expose
    @SerializedName("isAd")
    val isAd: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SponsoredContentArticle>() {
            // Two items count as the same entry when their affiliate and headline both match. Two
            // items whose affiliate and headline are both null also match.
            override fun areItemsTheSame(
                oldArticle: SponsoredContentArticle,
                newArticle: SponsoredContentArticle
            ): Boolean {
                return oldArticle.affiliate == newArticle.affiliate &&
                        oldArticle.headline == newArticle.headline
            }

            override fun areContentsTheSame(
                oldArticle: SponsoredContentArticle,
                newArticle: SponsoredContentArticle
            ): Boolean {
                // Data class equality compares every constructor property, so a change in any
                // field, tags included, makes the row bind again.
                return oldArticle == newArticle
            }
        }

        /**
         * Pass this to Gson's fromJson to decode a JSON array into List<SponsoredContentArticle>,
         * because a plain class literal would lose the element type to erasure.
         */
        @JvmField
        val LIST_TYPE: Type =
            object : TypeToken<List<SponsoredContentArticle?>?>() {}.type
    }
}
