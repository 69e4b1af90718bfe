/*
 * Base list adapter that diffs items with the supplied callback. It gives subclasses an inflater
 * and the bound model, and attaches an optional click listener to each row.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager

abstract class ClickableListAdapter(
    private val requestManager: RequestManager?,
    private val clickListener: ItemClickListener?,
    diffCallback: DiffUtil.ItemCallback<Any>,
) :
    ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {


    abstract fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The inflater comes from the parent's context, so inflated rows pick up the parent's
        // theme.
        return onCreateViewHolder(LayoutInflater.from(parent.context), parent, viewType)
    }

    protected abstract fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, model: Any, position: Int
    )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: Any = getItem(position)
        onBindViewHolder(holder, item, position)
        if (clickListener != null) {
            // The listener is set again on every bind, so a recycled row reports its current item.
            // The item is captured at bind time, but the position is read at click time and can be
            // RecyclerView.NO_POSITION if the row has been removed in the meantime.
            holder.itemView.setOnClickListener { view: View ->
                clickListener.onItemClick(
                    view,
                    item,
                    holder.bindingAdapterPosition
                )
            }
        }
    }
}
