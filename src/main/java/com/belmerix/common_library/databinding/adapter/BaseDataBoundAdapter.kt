package com.belmerix.common_library.databinding.adapter

import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter whose view type is the item's layout id: each row is inflated through
 * DataBindingUtil and bound by bindItem, then its bindings run at once.
 */
abstract class BaseDataBoundAdapter<T : ViewDataBinding> : RecyclerView.Adapter<DataBoundViewHolder<T>>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBoundViewHolder<T> =
        DataBoundViewHolder.create(parent, viewType)

    override fun onBindViewHolder(holder: DataBoundViewHolder<T>, position: Int) {
        onBindViewHolder(holder, position, emptyList())
    }

    override fun onBindViewHolder(holder: DataBoundViewHolder<T>, position: Int, payloads: List<Any>) {
        bindItem(holder, position, payloads)
        holder.binding.executePendingBindings()
    }

    override fun getItemViewType(position: Int): Int = getItemLayoutId(position)

    protected abstract fun bindItem(holder: DataBoundViewHolder<T>, position: Int, payloads: List<Any>)

    @LayoutRes
    abstract fun getItemLayoutId(position: Int): Int
}
