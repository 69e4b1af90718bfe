package com.belmerix.common_library.share.fragments

import android.view.View
import com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapterActionCallback
import com.belmerix.common_library.share.data.models.UiControlModel
import com.belmerix.common_library.share.data.models.UiPhotoModel
import com.belmerix.common_library.share.data.models.UiTextSettingsModel

/** A tap on a background photo row. */
interface PhotoItemCallback : MultiTypeDataBoundAdapterActionCallback {
    fun itemClicked(item: UiPhotoModel)
}

/** A tap on a control (crop, font, image, save, share); the view is the tapped control. */
interface ControlItemCallback : MultiTypeDataBoundAdapterActionCallback {
    fun itemClicked(item: UiControlModel, view: View)
}

/** A tap on a text setting (bold, italic, underline). */
interface TextSettingsItemCallback : MultiTypeDataBoundAdapterActionCallback {
    fun itemClicked(item: UiTextSettingsModel)
}
