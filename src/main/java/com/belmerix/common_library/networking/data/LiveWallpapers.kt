/*
 * Holds one nullable list of image sets per wallpaper category, filled by Gson.
 */
package com.belmerix.common_library.networking.data

import com.google.gson.annotations.SerializedName

data class LiveWallpapers(
    val abstract: List<ImageSet>?,
    val bokeh: List<ImageSet>?,
    val universe: List<ImageSet>?,
    val food: List<ImageSet>?,
    @SerializedName("black and white")
    val blackAndWhite: List<ImageSet>?,
    val city: List<ImageSet>?,
    val all: List<ImageSet>?,
    val animals: List<ImageSet>?,
    val ocean: List<ImageSet>?,
    val nature: List<ImageSet>?
)
