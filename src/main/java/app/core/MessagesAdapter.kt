package app.core

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** Told when the user accepts a message row (a tap) or dismisses it (a swipe). */
interface MessageListener {
    fun onMessageAccepted(v: View?, messageItem: MessageItem, position: Int)
    fun onMessageDismissed(v: View?, messageItem: MessageItem, position: Int)
}

/**
 * Message rows shown above a list (the search feed's consent question): a tap on a row accepts it,
 * a swipe to either side removes it and dismisses it.
 */
class MessagesAdapter(private val listener: MessageListener) : BindingRecyclerAdapter() {

    val items = mutableListOf<MessageItem>()

    fun setItems(newItems: List<MessageItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemLayoutId(position: Int): Int = items[position].layoutId

    override fun onBindItem(holder: BindingViewHolder, position: Int, payloads: List<Any>) {
        val item = items[position]
        holder.binding.setVariable(BR.item, item)
        holder.itemView.setOnClickListener {
            listener.onMessageAccepted(it, item, holder.bindingAdapterPosition)
        }
    }

    /** Lets the recycler's message rows, and only those, be swiped away. */
    fun attachTo(recyclerView: RecyclerView) {
        val swipe = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, swipe) {
            override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
                if (viewHolder.bindingAdapter === this@MessagesAdapter) swipe else 0

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean = false

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val position = viewHolder.bindingAdapterPosition
                val item = items.removeAt(position)
                notifyItemRemoved(position)
                listener.onMessageDismissed(viewHolder.itemView, item, position)
            }
        }).attachToRecyclerView(recyclerView)
    }
}
