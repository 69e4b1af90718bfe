package com.belmerix.common_library.databinding.adapter

/**
 * An item that binds its row itself, after the adapter has set the row's variables.
 */
interface DynamicBinding {
    fun bind(holder: DataBoundViewHolder<*>)
}
