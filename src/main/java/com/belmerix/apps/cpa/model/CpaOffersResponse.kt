package com.belmerix.apps.cpa.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Model class for the CPA API response.
 */
@Keep
@Parcelize
data class CpaOffersResponse(
    @Expose @SerializedName("resultId") var resultId: String? = null,
    @Expose @SerializedName("startResult") var startResult: Int = 0,
    @Expose @SerializedName("endResult") var endResult: Int = 0,
    @Expose @SerializedName("totalResults") var totalResults: Int = 0,
    @Expose @SerializedName("validFor") var validFor: Long = 0,
    @Expose @SerializedName("offers") var cpaOffers: MutableList<CpaOffer> = mutableListOf()
) : Parcelable
