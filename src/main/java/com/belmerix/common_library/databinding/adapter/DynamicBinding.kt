package com.belmerix.common_library.databinding.adapter

import androidx.databinding.ViewDataBinding

/**
 * A list item that binds more into its row than the layout's variables, after they are set.
 */
interface DynamicBinding {
    fun bind(holder: DataBoundViewHolder<ViewDataBinding>)
}
