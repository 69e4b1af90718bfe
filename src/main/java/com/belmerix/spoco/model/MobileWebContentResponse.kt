/*
 * Top-level response for one content request. Gson fills the result id, the validFor integer and
 * the article, and the whole response can be parcelled.
 */
package com.belmerix.spoco.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MobileWebContentResponse(
    @Expose
    @SerializedName("resultId")
    val resultId: String,
    @Expose
    @SerializedName("validFor")
    val validFor: Int,
    @Expose
    @SerializedName("content")
    val content: MobileWebArticle
) : Parcelable
