/*
 * Holds one image's metadata as read by Gson, mapping short JSON keys to property names through
 * @SerializedName, with every field marked @Expose. It holds a URL, height and width for each of
 * the full, medium, tiny and icon sizes, plus format and upload-date strings. Defaults let
 * instances be built when keys are missing, and @Parcelize generates the Parcelable code.
 */
package com.belmerix.launcher3.news.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Images(
        @Expose @SerializedName("id") var id: Int = 0,
        @Expose @SerializedName("st") var st: Int = 0,
        @Expose @SerializedName("it") var format: String? = null,
        @Expose @SerializedName("u") var full: String? = null,
        @Expose @SerializedName("h") var fullHeight: Int = 0,
        @Expose @SerializedName("w") var fullWidth: Int = 0,
        @Expose @SerializedName("mu") var medium: String? = null,
        @Expose @SerializedName("mh") var mediumHeight: Int = 0,
        @Expose @SerializedName("mw") var mediumWidth: Int = 0,
        @Expose @SerializedName("tu") var tiny: String? = null,
        @Expose @SerializedName("th") var tinyHeight: Int = 0,
        @Expose @SerializedName("tw") var tinyWidth: Int = 0,
        @Expose @SerializedName("iu") var icon: String? = null,
        @Expose @SerializedName("ih") var iconHeight: Int = 0,
        @Expose @SerializedName("iw") var iconWidth: Int = 0,
        @Expose @SerializedName("ud") var uploadDate: String? = null) : Parcelable
