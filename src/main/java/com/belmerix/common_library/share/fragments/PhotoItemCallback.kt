package com.belmerix.common_library.share.fragments

import com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapterActionCallback
import com.belmerix.common_library.share.data.models.UiPhotoModel

/**
 * Called by a photo row (layout_image_list_item) when it is tapped.
 */
interface PhotoItemCallback : MultiTypeDataBoundAdapterActionCallback {
    fun itemClicked(item: UiPhotoModel)
}
