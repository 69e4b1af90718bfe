package com.belmerix.common_library.databinding.adapter

import androidx.annotation.LayoutRes

/**
 * A list item that names the data-bound layout it is shown with; MultiTypeDataBoundAdapter uses it
 * as the view type.
 */
interface LayoutBinding {
    @get:LayoutRes
    val layoutId: Int
}
