/*
 * Holds store details for an offer: the app's package name, description, star rating, vote count
 * and price text.
 */
package com.belmerix.apps.ata.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Property names differ from the JSON keys (googleAppId, stars, votes), so renaming a property
 * keeps the mapping intact, but changing a key string breaks it.
 */
@Keep
@Parcelize
data class MetaData(
    @Expose @SerializedName("googleAppId") val packageName: String,
    @Expose @SerializedName("description") val description: String,
    @Expose @SerializedName("stars") val ratingStars: Double,
    @Expose @SerializedName("votes") val ratingVotes: Int,
    @Expose @SerializedName("price") val price: String
) : Parcelable
