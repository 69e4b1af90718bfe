/*
 * Groups a nullable base URL string, version number and wallpaper categories.
 */
package com.belmerix.common_library.networking.data

data class ImagesModel(
    val serverBaseURL: String?,
    val version: Long?,
    val liveWallpapers: LiveWallpapers?
)
