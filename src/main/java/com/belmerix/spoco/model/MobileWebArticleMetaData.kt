/*
 * Wraps the single "erpm" string from an article's metaData JSON object so it can be parcelled
 * with the article.
 */
package com.belmerix.spoco.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MobileWebArticleMetaData(
    @Expose
    @SerializedName("erpm")
    val erpm: String,
) : Parcelable
