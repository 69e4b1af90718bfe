/*
 * Builds plain photo list items from server image listings or Pexels photos, matching the
 * selectable converters but without a selection flag.
 */
@file:JvmName("UiPhotoModelKt")

package com.belmerix.common_library.share.data.models

import com.belmerix.api.pexels.model.Photo
import com.belmerix.common_library.networking.data.ImagesModel

fun ImagesModel.toUiModel() : List<UiPhotoModel> {
    // A null liveWallpapers or all list yields an empty list.
    return liveWallpapers?.all?.let {
        it.map { item ->
            val serverUrl = (serverBaseURL ?: "").plus("/")

            UiPhotoModel("", "", "",
                serverUrl.plus((item.t ?: "")),
                serverUrl.plus((item.j ?: ""))
            )
        }
    } ?: emptyList()
}

/**
 * The small size becomes the thumbnail and the large size the full-size image.
 */
fun Photo.toUiModel() = UiPhotoModel(
    "Pexels",
    photographer,
    photographerUrl,
    src.small ?: "",
    src.large ?: ""
)
