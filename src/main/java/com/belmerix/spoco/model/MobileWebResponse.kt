/*
 * Holds one page of mobile web articles decoded from JSON, with the result's id, its validFor
 * value and the paging counts, and it can be passed between Android components as a Parcelable.
 */
package com.belmerix.spoco.model

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MobileWebResponse(
    @Expose
    @SerializedName("resultId")
    val resultId: String,

    @Expose
    @SerializedName("validFor")
    val validFor: Int,

    @Expose
    @SerializedName("pageSize")
    val pageSize: Int,

    @Expose
    @SerializedName("pageNumber")
    val pageNumber: Int,

    @Expose
    @SerializedName("totalPages")
    val totalPages: Int,

    @Expose
    @SerializedName("totalElements")
    val totalElements: Int,

    @Expose
    @SerializedName("content")
    val content: List<MobileWebArticle>
) : Parcelable
