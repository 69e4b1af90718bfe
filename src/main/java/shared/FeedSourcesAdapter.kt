/*
 * Binds a list of feeds to rows that show each feed's name over its URL. Taps and long presses go
 * to the FeedItemListener with the row's position at that moment. setItems keeps the given list as
 * it is, not a copy, and redraws every row.
 */
package shared

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.news.lib.R
import com.belmerix.news.lib.model.RssFeed

/** The user's feeds, a row each (name over address); a tap opens one, a long press edits it. */
class FeedSourcesAdapter(context: Context, private val listener: FeedItemListener) :
    RecyclerView.Adapter<FeedSourcesAdapter.Holder>() {

    interface FeedItemListener {
        fun onItemClicked(v: View, feed: RssFeed, position: Int)
        /**
         * Return true to consume the press. With false, the row's click listener runs as well.
         */
        fun onItemLongClick(v: View, feed: RssFeed, position: Int): Boolean
    }

    class FeedItem(val feed: RssFeed)

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val text: TextView = itemView.findViewById(R.id.text)
    }

    private val inflater = LayoutInflater.from(context)
    private var items: List<FeedItem> = emptyList()

    fun setItems(items: List<FeedItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(inflater.inflate(R.layout.fragment_my_news_sources_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val feed = items[position].feed
        holder.title.text = feed.name
        holder.text.text = feed.url
        // Listeners are set again on each bind, so a recycled row reports its new feed rather than
        // the one it showed before.
        holder.itemView.setOnClickListener { listener.onItemClicked(it, feed, holder.bindingAdapterPosition) }
        holder.itemView.setOnLongClickListener { listener.onItemLongClick(it, feed, holder.bindingAdapterPosition) }
    }
}
