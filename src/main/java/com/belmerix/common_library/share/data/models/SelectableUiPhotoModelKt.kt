/*
 * Converts server image listings and Pexels photos into selectable list items that always start
 * unselected.
 */
@file:JvmName("SelectableUiPhotoModelKt")

package com.belmerix.common_library.share.data.models

import com.belmerix.api.pexels.model.Photo
import com.belmerix.common_library.networking.data.ImagesModel

fun ImagesModel.toSelectableUiModel() : List<SelectableUiPhotoModel> {
    // Returns an empty list when liveWallpapers or its all list is null.
    return liveWallpapers?.all?.let {
        it.map { item ->
            val serverUrl = (serverBaseURL ?: "").plus("/")

            SelectableUiPhotoModel("", "", "",
                serverUrl.plus((item.t ?: "")),
                serverUrl.plus((item.j ?: "")), false
            )
        }
    } ?: emptyList()
}

/**
 * Credits Pexels as the source; missing small or large sizes become empty strings.
 */
fun Photo.toSelectableUiModel() = SelectableUiPhotoModel(
    "Pexels",
    photographer,
    photographerUrl,
    src.small ?: "",
    src.large ?: "",
    false
)
