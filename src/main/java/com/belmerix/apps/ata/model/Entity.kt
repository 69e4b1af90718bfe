/*
 * Holds one typed piece of offer content for display.
 */
package com.belmerix.apps.ata.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * content and listContent are both nullable, so callers must check which one, if either, is set
 * for a given type.
 */
@Keep
@Parcelize
data class Entity(
    @Expose @SerializedName("type") val type: String,
    @Expose @SerializedName("content") val content: String?,
    @Expose @SerializedName("listContent") val listContent: List<String>?
) : Parcelable
