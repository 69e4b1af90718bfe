package com.belmerix.common_library.share.fragments

import com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapterActionCallback
import com.belmerix.common_library.share.data.models.UiTextSettingsModel

/**
 * Called by a text-setting toggle (layout_text_settings_list_item) when it is tapped.
 */
interface TextSettingsItemCallback : MultiTypeDataBoundAdapterActionCallback {
    fun itemClicked(item: UiTextSettingsModel)
}
