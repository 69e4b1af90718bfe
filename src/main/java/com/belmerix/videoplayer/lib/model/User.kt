/*
 * Holds a user's name and link, mapped from JSON by Gson under those keys and passed between
 * Android components as a Parcelable. Unlike Image, the primary constructor has no defaults, so
 * direct callers must pass both values.
 */
package com.belmerix.videoplayer.lib.model

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class User(
    @SerializedName("name") @Expose val name: String?,
    @SerializedName("link") @Expose val link: String?
) : Parcelable {

    private constructor(builder: Builder) : this(
        builder.name,
        builder.link
    )

    /**
     * Both fields start as null, so build() without calling name() or link() gives a User whose
     * name and link are both null.
     */
    class Builder {
        internal var name: String? = null
        internal var link: String? = null

        fun name(name: String?) = apply { this.name = name }
        fun link(link: String?) = apply { this.link = link }

        fun build() = User(this)
    }

}
