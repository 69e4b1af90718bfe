/*
 * Base RecyclerView adapter holding a replaceable item list. The framework's create and bind
 * callbacks are forwarded to abstract typed versions that subclasses implement, with the bound
 * item looked up by position. An optional click callback is attached on each bind, and setItems
 * swaps the whole list and triggers a full rebind.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.ImageLoader
import dagger.hilt.android.EntryPointAccessors

abstract class ItemListAdapter<T>(
    context: Context,
    private val onItemClick: ((View, T, Int) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    /**
     * Obtained through the Hilt entry point of the application context, not the context passed in.
     */
    protected val imageLoader: ImageLoader =
        EntryPointAccessors.fromApplication(context.applicationContext, ImageLoaderEntryPoint::class.java).imageLoader()

    private var items: List<T> = arrayListOf()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        onBindViewHolder(holder, item, position)
        if (onItemClick != null) {
            // The bound item is captured at bind time, but the position is read from
            // bindingAdapterPosition at click time, since the bind-time position can be stale.
            holder.itemView.setOnClickListener {
                onItemClick.invoke(it, item, holder.bindingAdapterPosition)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return onCreateViewHolder(inflater, parent, viewType)
    }

    abstract fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    protected abstract fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: T, position: Int)

    fun setItems(items: List<T>) {
        // The list is stored by reference, so changing it elsewhere without calling setItems
        // leaves the adapter out of step.
        this.items = items
        notifyDataSetChanged()
    }
}
