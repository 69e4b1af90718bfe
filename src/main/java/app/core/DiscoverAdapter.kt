/*
 * The carousel sits at row 0 and the shortcut row at 1, followed by one row per item from 2, with
 * the More button last. The carousel and item rows use data binding, while the other two are plain
 * views built in code. setItems replaces the list and rebinds every row.
 */
package app.core

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.R
import com.garvolor.casts.lib.ui.discover.DiscoverCallbacks
import com.garvolor.casts.lib.ui.discover.TopOptionsAdapter
import com.garvolor.casts.lib.ui.discover.TopOptionsAdapter.TopOptionDestination

/**
 * The discover screen's sections: a carousel of the first podcasts, the row of shortcuts, the
 * podcasts, and a button that loads the next section. Taps go to [callbacks].
 */
class DiscoverAdapter(
    private val activity: Activity,
    private val callbacks: DiscoverCallbacks
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<MediaItemData> = emptyList()

    fun setItems(items: List<MediaItemData>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * The carousel's items also appear again in the list below it.
     */
    private val featured get() = items.take(FEATURED_COUNT)

    /**
     * Three extra rows surround the items. An empty list shows nothing at all, not even the
     * shortcuts or the button.
     */
    override fun getItemCount() = if (items.isEmpty()) 0 else items.size + 3

    /**
     * Example with 4 items: the count is 7, positions 2 to 5 are items 0 to 3, and 6 is More.
     * Positions 0 and 1 are matched first, and with items present the count is at least 4, so they
     * are never the last row.
     */
    override fun getItemViewType(position: Int) = when (position) {
        0 -> R.layout.casts_discover_carousel
        1 -> TYPE_OPTIONS
        itemCount - 1 -> TYPE_MORE
        else -> R.layout.item_media
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_OPTIONS -> object : RecyclerView.ViewHolder(RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            adapter = TopOptionsAdapter(callbacks, listOf(TopOptionDestination.TOP_100, TopOptionDestination.CATEGORIES))
        }) {}
        TYPE_MORE -> object : RecyclerView.ViewHolder(Button(activity).apply {
            setText(R.string.casts_more)
            setOnClickListener { callbacks.onMoreClicked(it) }
        }) {}
        else -> BaseListAdapter.BindingHolder(
            DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(activity), viewType, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The shortcut and More holders are not BindingHolders and need no binding.
        val binding = (holder as? BaseListAdapter.BindingHolder)?.binding ?: return
        if (binding is ImageCarouselBinding) {
            // The list at bind time is kept, so carousel click positions index the items that were
            // shown.
            val shown = featured
            binding.setItems(shown)
            binding.setItem(callbacks)
            binding.carousel.carouselListener = object : CarouselListener {
                override fun onItemClick(position: Int, carouselItem: CarouselItem) =
                    callbacks.onPodcastSelected(shown[position])
            }
        } else {
            // Item rows are offset by the carousel and shortcut rows.
            val item = items[position - 2]
            binding.setVariable(BR.item, item)
            holder.itemView.setOnClickListener { callbacks.onPodcastSelected(item) }
            holder.itemView.setOnLongClickListener { callbacks.onPodcastLongPressed(item); true }
        }
        binding.executePendingBindings()
    }

    companion object {
        private const val FEATURED_COUNT = 5
        /**
         * These are small ints that no layout resource id equals, so layout ids can double as view
         * types.
         */
        private const val TYPE_OPTIONS = 1
        private const val TYPE_MORE = 2
    }
}
