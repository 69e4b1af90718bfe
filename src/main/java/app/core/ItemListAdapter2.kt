package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager

/**
 * A list adapter whose rows load their images through the given Glide request manager.
 */
abstract class ItemListAdapter2<T, VH : RecyclerView.ViewHolder>(
    context: Context,
    val requestManager: RequestManager,
    private val listener: ItemClickListener?
) : RecyclerView.Adapter<VH>() {

    private val inflater = LayoutInflater.from(context)

    protected val items: MutableList<T> = ArrayList()

    open fun getItem(position: Int): T? = items.getOrNull(position)

    open fun setItems(newItems: List<T>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    open fun addItems(newItems: List<T>) {
        val start = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(start, newItems.size)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        onCreateViewHolder(inflater, parent, viewType)

    /**
     * Rows are bound with getItem, so a subclass that shows more rows than items (empty slots)
     * gets null for those.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position) as T
        onBindViewHolder(holder, item, position)
        if (listener != null) {
            holder.itemView.setOnClickListener {
                listener.onItemClick(it, item, holder.bindingAdapterPosition)
            }
        }
    }

    abstract fun onCreateViewHolder(layoutInflater: LayoutInflater, viewGroup: ViewGroup, viewType: Int): VH

    protected abstract fun onBindViewHolder(holder: VH, item: T, position: Int)
}
