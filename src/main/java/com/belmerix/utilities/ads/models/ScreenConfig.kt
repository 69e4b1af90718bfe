/*
 * Per-screen interstitial settings, read by Gson from remote-config JSON using the serialized
 * names below.
 */
package com.belmerix.utilities.ads.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ScreenConfig(
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("eventThreshold")
    val eventThreshold: Int,
    @SerializedName("minNumOfSecondsBetweenDisplaying")
    val minNumOfSecondsBetweenDisplaying: Int
)
