package com.belmerix.common_library.share.fragments

import android.view.View

import com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapterActionCallback
import com.belmerix.common_library.share.data.models.UiControlModel

/**
 * Called by a control row (layout_control_list_item) with the tapped view.
 */
interface ControlItemCallback : MultiTypeDataBoundAdapterActionCallback {
    fun itemClicked(item: UiControlModel, view: View)
}
