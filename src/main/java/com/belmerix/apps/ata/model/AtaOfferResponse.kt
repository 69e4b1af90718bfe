/*
 * Carries a single offer together with the result id and the validFor count returned with it.
 */
package com.belmerix.apps.ata.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelizing content works only because AtaOffer is itself Parcelable.
 */
@Keep
@Parcelize
data class AtaOfferResponse(
    @Expose @SerializedName("resultId") val resultId: String,
    @Expose @SerializedName("validFor") val validFor: Int,
    @Expose @SerializedName("content") val content: AtaOffer
) : Parcelable
