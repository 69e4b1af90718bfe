/*
 * Holds one image's width, height and link, as mapped from JSON by Gson under those exact keys and
 * passed between Android components as a Parcelable. It can be built directly or step by step
 * through Builder, whose build() copies the collected values into the private constructor.
 */
package com.belmerix.videoplayer.lib.model

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Image(
    @SerializedName("width") @Expose val width: Int = 0,
    @SerializedName("height") @Expose val height: Int = 0,
    @SerializedName("link") @Expose val link: String? = null
) : Parcelable {

    private constructor(builder: Builder) : this(
        builder.width,
        builder.height,
        builder.link
    )

    /**
     * Starts from the same defaults as the primary constructor (0, 0 and null), so any setter left
     * uncalled keeps that default; each setter returns the builder so calls can be chained.
     */
    class Builder {
        internal var width: Int = 0
        internal var height: Int = 0
        internal var link: String? = null

        fun width(width: Int) = apply { this.width = width }
        fun height(height: Int) = apply { this.height = height }
        fun link(link: String?) = apply { this.link = link }

        fun build() = Image(this)
    }

}
