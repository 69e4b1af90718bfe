/*
 * ViewHolder that carries a data binding, so bind code sets variables on holder.binding; create
 * inflates a layout with the parent's context and wraps the result.
 */
package com.belmerix.common_library.databinding.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class DataBoundViewHolder<T : ViewDataBinding>(
    val binding: T
) : RecyclerView.ViewHolder(binding.root) {

    companion object {

        fun <T : ViewDataBinding> create(
            parent: ViewGroup, @LayoutRes layoutId: Int
        ): DataBoundViewHolder<T> {
            // The parent supplies layout params, but attachToParent is false because RecyclerView
            // attaches holder views itself.
            return DataBoundViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context), layoutId, parent, false
                )
            )
        }
    }
}
