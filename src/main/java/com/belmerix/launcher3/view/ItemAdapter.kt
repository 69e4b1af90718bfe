/*
 * Subclasses supply holder creation and binding through the abstract overloads, which receive the
 * shared inflater and the row's item. The base holds the list, swaps it whole with a full refresh,
 * and wires the click listener on every bind.
 */
package com.belmerix.launcher3.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager

/**
 * A list adapter whose rows load their images through the given Glide request manager; a row
 * click goes to the listener, if one is given.
 */
abstract class ItemAdapter<T, VH : RecyclerView.ViewHolder>(
    context: Context,
    val requestManager: RequestManager,
    private val listener: OnItemClickListener<T>?
) : RecyclerView.Adapter<VH>() {

    private val inflater = LayoutInflater.from(context)

    protected var itemList: List<T> = emptyList()

    /**
     * There is no diffing, so every row rebinds after a change.
     */
    open fun setItems(items: List<T>) {
        itemList = items
        notifyDataSetChanged()
    }

    fun getItem(position: Int): T = itemList[position]

    override fun getItemCount(): Int = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        onCreateViewHolder(inflater, parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = itemList[position]
        onBindViewHolder(holder, item, position)
        if (listener != null) {
            // Set again on each bind, replacing the old listener; the item is the one that was
            // bound, while the position is read at tap time.
            holder.itemView.setOnClickListener {
                listener.onItemClick(it, item, holder.bindingAdapterPosition)
            }
        }
    }

    abstract fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): VH

    protected abstract fun onBindViewHolder(holder: VH, item: T, position: Int)
}
