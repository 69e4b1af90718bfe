package com.belmerix.common_library.databinding.adapter

/**
 * An item of a [MultiTypeDataBoundAdapter]: the layout its row is inflated from.
 */
interface LayoutBinding {
    val layoutId: Int
}
