/*
 * Holds a list of genre names that can be serialized and passed in Android parcels.
 */
package com.garvolor.casts.mediaplayer.network

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class GenresList(
    val genres: List<String>
) : Parcelable
