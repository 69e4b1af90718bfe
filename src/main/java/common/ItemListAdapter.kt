/*
 * Lists items of any type as text rows, with each row's android.R.id.text1 set from the item's
 * toString(). Assigning items redraws the whole list. A tap goes to the constructor's onItemClick
 * when one was given, and otherwise to the listener set by attachActivity, with no dialog. The
 * query is only stored and read back; it does not filter the items here.
 */
package common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Search results in rows of the layout itemViewId (its text1 shows each item's text). A tap goes to
 * onItemClick, else to the attached listener.
 */
open class ItemListAdapter<T>(
    context: Context,
    private val itemViewId: Int,
    private val onItemClick: ((View, T, Int) -> Unit)?,
) : RecyclerView.Adapter<ItemListAdapter.ItemViewHolder>() {

    open class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private val inflater = LayoutInflater.from(context)
    private var listener: SearchResultListener<T>? = null

    /** The query that the items were found by. */
    var query: String? = null

    /**
     * Another name for query.
     */
    val filterText: String? get() = query

    var items: List<T> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun attachActivity(listener: SearchResultListener<T>) {
        this.listener = listener
    }

    /**
     * True only for a non-empty query; both null and "" count as not filtering.
     */
    fun isFiltering(): Boolean = !query.isNullOrEmpty()

    fun getItem(position: Int): T = items[position]

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(inflater.inflate(itemViewId, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        // A row layout without text1 leaves the text unset instead of failing.
        holder.itemView.findViewById<TextView>(android.R.id.text1)?.text = item.toString()
        holder.itemView.setOnClickListener {
            // invoke gives Unit when onItemClick is set, so the elvis fallback runs only when it
            // is null. The position is read at tap time.
            onItemClick?.invoke(it, item, holder.bindingAdapterPosition)
                ?: listener?.onItemSelected(null, item, holder.bindingAdapterPosition)
        }
    }
}
