/*
 * Adapts a mixed list of weather cards, topic widgets and article rows for a RecyclerView, and
 * picks each row's view type from the item's class rather than from its layout id. setItems
 * replaces the whole list with a copy and redraws it, while updateItem redraws one item found by
 * equality. The create helpers only wrap feed data into items, which the caller then passes to
 * setItems. onCreateViewHolder builds one holder per type, and onBindViewHolder fills it and wires
 * its taps to the two callbacks. Widget rows are filled later, from a coroutine in the activity's
 * lifecycle scope.
 */
package common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.core.LayoutIdProvider
import app.core.NewsItemWeatherBinding
import app.core.TopicWidgetRegistry
import app.core.WeatherItem
import com.belmerix.news.lib.R
import com.belmerix.news.lib.model.FeedEntry
import com.belmerix.weather.api.model.CurrentWeather
import kotlinx.coroutines.launch

/**
 * A feed page's list of the old reader: weather cards, the followed feed's topic widget and article rows. A row's tap goes to the
 * entry callback and its long press to the feed callback's entry menu; a weather card's tap goes
 * to the feed callback.
 */
class FeedEntryCallbacks(
    private val activity: FragmentActivity,
    private val host: CustomContentHost,
    private val feedViewCallback: FeedViewCallback,
    private val entryViewCallback: EntryViewCallback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The screen that hosts a feed page's list. */
    interface CustomContentHost

    /**
     * Receives long presses on article rows and taps on weather cards. i is the row's adapter
     * position when the gesture happens.
     */
    interface FeedViewCallback {
        fun showEntryMenu(view: View?, feedEntry: FeedEntry, i: Int)

        fun onWeatherClick(view: View?, currentWeather: CurrentWeather, i: Int)
    }

    /**
     * Receives taps on article rows, with i read the same way as in FeedViewCallback.
     */
    fun interface EntryViewCallback {
        fun onFeedEntryClick(view: View?, feedEntry: FeedEntry, i: Int)
    }

    /** An article row: the entry's title over its source, when the source is shown. */
    class ArticleItem(val entry: FeedEntry, val showSource: Boolean) : LayoutIdProvider {
        override fun getLayoutId(): Int = R.layout.fragment_my_news_sources_item
    }

    /** A followed feed's topic widget (`RssFeed.widget`, a class name), drawn by [TopicWidgetRegistry]. */
    class WidgetItem(val widget: String) : LayoutIdProvider {
        /**
         * This adapter picks views by item class and never inflates this id. Widget rows get a
         * FrameLayout built in code instead.
         */
        override fun getLayoutId(): Int = 0
    }

    /**
     * Holds an empty container that the inflated widget view is put into on each bind.
     */
    private class WidgetHolder(val row: FrameLayout) : RecyclerView.ViewHolder(row)

    private class WeatherHolder(val binding: NewsItemWeatherBinding) : RecyclerView.ViewHolder(binding.root)

    private class ArticleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val text: TextView = itemView.findViewById(R.id.text)
    }

    /**
     * Holds a private copy of the list that setItems received, so later changes to the caller's
     * list do not shift positions here.
     */
    private var items: List<LayoutIdProvider> = emptyList()

    fun setItems(items: List<LayoutIdProvider>) {
        this.items = items.toList()
        notifyDataSetChanged()
    }

    /**
     * Filters by the same class-based type as getItemViewType. For example, TYPE_WIDGET returns
     * every WidgetItem in list order.
     */
    fun getItemsOfType(type: Int): List<LayoutIdProvider> = items.filter { typeOf(it) == type }

    /**
     * Finds the item by equals. ArticleItem and WidgetItem declare no equals, so only the same
     * instance matches. An item that is not found gives index -1 and is ignored.
     */
    fun updateItem(item: LayoutIdProvider) {
        val position = items.indexOf(item)
        if (position >= 0) notifyItemChanged(position)
    }

    /**
     * Each call returns a new instance, so updateItem can reach it only if the caller keeps this
     * object.
     */
    fun createWidgetAdapterItem(widget: String): LayoutIdProvider = WidgetItem(widget)

    fun createArticleAdapterItems(entries: List<FeedEntry>, showSource: Boolean): List<LayoutIdProvider> =
        entries.map { ArticleItem(it, showSource) }

    override fun getItemCount(): Int = items.size

    /**
     * A WeatherItem gives 3 and a WidgetItem gives 2. Any other provider falls to 1, an article
     * row.
     */
    override fun getItemViewType(position: Int): Int = typeOf(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(activity)
        return when (viewType) {
            // Weather cards are drawn through data binding. Their item is set in onBindViewHolder.
            TYPE_WEATHER -> WeatherHolder(DataBindingUtil.inflate(inflater, R.layout.news_item_weather, parent, false))
            // The widget's view is known only at bind time, so the holder starts as an empty frame
            // that fills the width and wraps its content.
            TYPE_WIDGET -> WidgetHolder(FrameLayout(activity).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
            else -> ArticleHolder(inflater.inflate(R.layout.fragment_my_news_sources_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holder classes match item classes because both come from typeOf. An item outside these
        // three branches gets an article holder but is not bound.
        when (val item = items[position]) {
            is WeatherItem -> {
                (holder as WeatherHolder).binding.setItem(item)
                // Runs the pending binding now, so a recycled card shows this item's data in the
                // current layout pass.
                holder.binding.executePendingBindings()
                // A card whose weather is null ignores taps. The position is read at tap time, so
                // it follows the row when items move.
                holder.itemView.setOnClickListener { view ->
                    item.weather?.let { feedViewCallback.onWeatherClick(view, it, holder.bindingAdapterPosition) }
                }
            }
            is WidgetItem -> activity.lifecycleScope.launch {
                // Inflation runs in the coroutine, and a null result leaves the frame as it was.
                // The old views are removed before the new one is added, so the frame holds a
                // single widget.
                TopicWidgetRegistry.getInstance(activity).inflateWidget(activity, item.widget)?.let {
                    (holder as WidgetHolder).row.removeAllViews()
                    holder.row.addView(it.root)
                }
            }
            is ArticleItem -> {
                val row = holder as ArticleHolder
                row.title.text = item.entry.title
                row.text.text = item.entry.source
                // GONE rather than INVISIBLE, so the row takes no space for a hidden source.
                row.text.visibility = if (item.showSource) View.VISIBLE else View.GONE
                row.itemView.setOnClickListener { view ->
                    entryViewCallback.onFeedEntryClick(view, item.entry, row.bindingAdapterPosition)
                }
                row.itemView.setOnLongClickListener { view ->
                    feedViewCallback.showEntryMenu(view, item.entry, row.bindingAdapterPosition)
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    true
                }
            }
        }
    }

    /**
     * The single mapping from item to view type, used both for getItemViewType and for
     * getItemsOfType.
     */
    private fun typeOf(item: LayoutIdProvider): Int = when (item) {
        is WeatherItem -> TYPE_WEATHER
        is WidgetItem -> TYPE_WIDGET
        else -> TYPE_ARTICLE
    }

    companion object {
        /**
         * These are the type ids returned by getItemViewType and matched in onCreateViewHolder.
         * Callers can pass them to getItemsOfType.
         */
        const val TYPE_ARTICLE = 1
        const val TYPE_WIDGET = 2
        const val TYPE_WEATHER = 3
    }
}
