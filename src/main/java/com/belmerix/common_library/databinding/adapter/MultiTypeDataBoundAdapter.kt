/*
 * Adapter over a list of arbitrary items, each choosing its row layout by implementing
 * LayoutBinding; bindItem sets listItemData, sets the optional callback as listItemClickCallback,
 * then lets DynamicBinding items bind further. Items change by appending, clearing or a
 * DiffUtil-driven replacement.
 */
package com.belmerix.common_library.databinding.adapter

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil

import com.belmerix.common_library.BR

open class MultiTypeDataBoundAdapter(
    private val multiTypeDataBoundAdapterActionCallback: MultiTypeDataBoundAdapterActionCallback? = null
) :
    BaseDataBoundAdapter<ViewDataBinding>() {

    private var items: MutableList<Any> = mutableListOf()

    /**
     * Returns null for a position at or past the end instead of throwing.
     */
    private fun getItem(position: Int) =
        if (items.size > position) {
            items[position]
        } else {
            null
        }

    fun addItems(vararg items: Any) {
        // The old size is where the new range starts: with 3 items, adding 2 notifies an insert of
        // 2 at position 3.
        val count = this.items.size
        this.items.addAll(items)
        notifyItemRangeInserted(count, items.size)
    }

    /**
     * Sends no notification, so the change shows only after a later notify or diff.
     */
    fun addItemsSilent(vararg items: Any) {
        this.items.addAll(items)
    }

    override fun bindItem(holder: DataBoundViewHolder<ViewDataBinding>, position: Int, payloads: List<Any>) {
        // data model
        val item = items[position]
        holder.binding.setVariable(BR.listItemData, items[position])
        multiTypeDataBoundAdapterActionCallback?.let {
            holder.binding.setVariable(BR.listItemClickCallback, it)
        }
        (item as? DynamicBinding)?.bind(holder)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    @LayoutRes
    override fun getItemLayoutId(position: Int): Int {
        return when (val item = getItem(position)) {
            is LayoutBinding -> item.layoutId
            else -> throw IllegalArgumentException("unknown item type " + item!!.javaClass.simpleName)
        }
    }

    fun getItems() = items

    fun setItems(items: List<Any>) {
        val newItems = items
        // Diffed against the old list before the swap and dispatched after it, so the RecyclerView
        // sees the new list's counts.
        val result = DiffUtil.calculateDiff(ListDiffCallback(this.items, newItems))
        this.items = items.toMutableList()
        result.dispatchUpdatesTo(this)
    }

    inner class ListDiffCallback(
        private val oldList: List<Any>,
        private val newList: List<Any>
    ) : DiffUtil.Callback() {

        /**
         * Both checks use equals, so an item whose equality changes shows as a removal plus an
         * insertion, not an in-place update.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun getOldListSize(): Int {
            return oldList.size
        }
    }
}
