/*
 * Keeps a list of arbitrary items behind a data-binding RecyclerView adapter. Each item picks its
 * row layout through LayoutIdProvider, and each row is given the item, its position and the
 * optional handler. The list changes in three ways: items can be appended, the list can be
 * cleared, or the whole list can be replaced through a DiffUtil diff that sends fine-grained
 * updates. Subclasses can supply their own diff callback.
 */
package app.core

import androidx.recyclerview.widget.DiffUtil

open class BindingItemAdapter(
    private val handler: Callback? = null
) : BindingRecyclerAdapter() {
    private var items: MutableList<Any?> = mutableListOf()

    open fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    open fun addItems(vararg items: Any?) {
        // The old size is read before addAll so the insert notice starts at the right place; for
        // example, 3 existing items plus 2 new ones gives notifyItemRangeInserted(3, 2).
        val from = this.items.size
        this.items.addAll(items)
        notifyItemRangeInserted(from, items.size)
    }

    open fun getItem(position: Int): Any? {
        // Positions at or past the end give null, which getItemLayoutId then rejects.
        return if (position < items.size) items[position] else null

    }

    override fun getItemLayoutId(position: Int): Int {
        val state = getItem(position)
        // Every item must implement LayoutIdProvider, or the layout lookup fails with
        // IllegalStateException.
        check(state is LayoutIdProvider) { "unknown item type $state" }
        return state.layoutId
    }

    override fun onBindItem(holder: BindingViewHolder, position: Int, payloads: List<Any>) {
        val item = getItem(position)
        holder.binding.setVariable(BR.item, item)
        holder.binding.setVariable(BR.position, position)
        handler?.let {
            holder.binding.setVariable(BR.handler, handler)
        }
        // BindingTarget items get an extra bind hook after the binding variables are set.
        if (item is BindingTarget) {
            item.bind(holder)
        }
    }

    open fun getItems(): List<Any?> {
        return items
    }

    open fun createDiffCallback(items: List<Any?>): DiffUtil.Callback {
        return ItemsDiffCallback(this.items, items)
    }

    open fun setItems(items: List<Any?>) {
        // The diff must be computed against the current list before it is replaced; doing it
        // afterwards would compare the new list with itself and send no updates.
        val diffResult = DiffUtil.calculateDiff(createDiffCallback(items))
        // Copying into a new mutable list keeps later addItems or clear calls from changing the
        // caller's list.
        this.items = items.toMutableList()
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ItemsDiffCallback(
        private val oldList: List<Any?>,
        private val newList: List<Any?>
    ) :
        DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        /**
         * Item identity and item contents use the same equals check, so an edited item shows as a
         * removal plus an insertion rather than an in-place change.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }


}
