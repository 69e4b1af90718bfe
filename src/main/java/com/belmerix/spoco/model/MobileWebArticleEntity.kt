/*
 * Holds one content block of an article: its type tag decides whether content or listContent is
 * used when it becomes an HTML element.
 */
package com.belmerix.spoco.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MobileWebArticleEntity(
    @Expose
    @SerializedName("type")
    val type: String,
    @Expose
    @SerializedName("content")
    val content: String,
    @Expose
    @SerializedName("listContent")
    val listContent: List<String>
) : Parcelable
