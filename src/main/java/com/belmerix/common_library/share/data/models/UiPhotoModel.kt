/*
 * Read-only photo list item holding attribution text plus thumbnail and full-size URLs, bound to
 * the plain image list item layout by default.
 */
package com.belmerix.common_library.share.data.models

import androidx.databinding.BaseObservable

import com.belmerix.common_library.R
import com.belmerix.common_library.databinding.adapter.LayoutBinding

data class UiPhotoModel(
    val attributionSource: String,
    val attributionPhotographer: String,
    val attributionLink: String,
    val thumbnail: String,
    val fullsize: String,
    override val layoutId: Int = R.layout.layout_image_list_item
) : BaseObservable(), LayoutBinding
