/*
 * A hiring company read from JSON by Gson, with an optional name and url. It is Parcelable and
 * marked to be kept by the code shrinker.
 */
package com.belmerix.news.lib.api.zr.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ZipRecruiterHiringCompany(
    @SerializedName("name")
    @Expose
    val name: String? = null,

    @SerializedName("url")
    @Expose
    val url: String? = null
) : Parcelable
