/*
 * Holds one article decoded from JSON by Gson, with each field bound to the key in its
 * @SerializedName. @Parcelize makes the whole article, including its entity list and metadata,
 * passable between Android components.
 */
package com.belmerix.spoco.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MobileWebArticle(
    @Expose
    @SerializedName("id")
    val id: Int,
    @Expose
    @SerializedName("name")
    val name: String,
    @Expose
    @SerializedName("title")
    val title: String,
    @Expose
    @SerializedName("description")
    val description: String?,
    @Expose
    @SerializedName("entities")
    val entities: List<MobileWebArticleEntity>?,
    @Expose
    @SerializedName("featuredImage")
    val featuredImage: String?,
    @Expose
    @SerializedName("featuredImageAttribution")
    var featuredImageAttribution: String?,
    @Expose
    @SerializedName("metaData")
    val metaData: MobileWebArticleMetaData?
) : Parcelable
