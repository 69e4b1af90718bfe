/*
 * Holds one page of offers with the paging counts needed to request further pages.
 */
package com.belmerix.apps.ata.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * pageSize, pageNumber, totalPages and totalElements come straight from JSON; the code does not
 * check that content matches them or whether pages start at zero.
 */
@Keep
@Parcelize
data class AtaOffersResponse(
    @Expose @SerializedName("resultId") val resultId: String,
    @Expose @SerializedName("validFor") val validFor: Int,
    @Expose @SerializedName("pageSize") val pageSize: Int,
    @Expose @SerializedName("pageNumber") val pageNumber: Int,
    @Expose @SerializedName("totalPages") val totalPages: Int,
    @Expose @SerializedName("totalElements") val totalElements: Int,
    @Expose @SerializedName("content") val content: List<AtaOffer>
) : Parcelable
