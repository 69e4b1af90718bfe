/*
 * Error code, message and provider decoded from JSON and passable as a Parcelable. Missing keys
 * leave code at 0 and the strings null.
 */
package com.belmerix.spoco.model

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class SponsoredContentError(
    @Expose
    @SerializedName("code")
    val code: Int = 0,

    @Expose
    @SerializedName("message")
    val message: String? = null,

    @Expose
    @SerializedName("provider")
    val provider: String? = null
) : Parcelable
