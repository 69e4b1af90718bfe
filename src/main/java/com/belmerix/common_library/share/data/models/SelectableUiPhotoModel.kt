/*
 * Photo list item with attribution, thumbnail and full-size URLs plus a mutable selection flag,
 * bound through the selectable image layout by default.
 */
package com.belmerix.common_library.share.data.models

import androidx.databinding.BaseObservable

import com.belmerix.common_library.R
import com.belmerix.common_library.databinding.adapter.LayoutBinding

data class SelectableUiPhotoModel(
    val attributionSource: String,
    val attributionPhotographer: String,
    val attributionLink: String,
    val thumbnail: String,
    val fullsize: String,
    var selected: Boolean,
    override val layoutId: Int = R.layout.layout_selectable_image_list_item
) : BaseObservable(), LayoutBinding
