/*
 * Inflates each row from the layout id that doubles as its view type, binds it through the
 * subclass's onBindItem, then flushes the binding at once.
 */
package app.core

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter whose view type is the item's layout id; each row is inflated through
 * data binding and bound by onBindItem.
 */
abstract class BindingRecyclerAdapter : RecyclerView.Adapter<BindingViewHolder>() {

    /**
     * attachToRoot is false because RecyclerView adds the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        return BindingViewHolder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int, payloads: MutableList<Any>) {
        onBindItem(holder, position, payloads)
        // Applies the new values now instead of on the next frame, so the row is measured with its
        // new content.
        holder.binding.executePendingBindings()
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // An empty payload list asks onBindItem for a full bind.
        onBindViewHolder(holder, position, mutableListOf())
    }

    override fun getItemViewType(position: Int): Int = getItemLayoutId(position)

    abstract fun onBindItem(holder: BindingViewHolder, position: Int, payloads: List<Any>)

    @LayoutRes
    abstract fun getItemLayoutId(position: Int): Int
}
