/*
 * Backs a filterable dropdown. The Filter turns typed text into at most one SearchSuggestionItem,
 * and publishResults swaps that into the adapter, which getView draws as one line of text.
 * Filtering runs on a worker thread and publishing runs on the main thread, so items is written
 * only in publishResults.
 */
package com.belmerix.news.lib.ui.activity.discover.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import com.belmerix.news.lib.ui.activity.discover.model.SearchSuggestionItem

/**
 * The Discover search box's dropdown: what the user typed, offered as a news search.
 */
class DiscoverSearchAdapter(private val context: Context) : BaseAdapter(), Filterable {

    private var items: List<SearchSuggestionItem> = emptyList()

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): SearchSuggestionItem = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Recycled rows are reused; the platform layout's root is a TextView, which the cast
        // relies on.
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(android.R.layout.simple_dropdown_item_1line, parent, false)
        (view as TextView).text = getItem(position).title
        return view
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // Trimmed, so whitespace-only input counts as empty; "  rain " gives one item for
            // "rain".
            val query = constraint?.toString()?.trim().orEmpty()
            val found = if (query.isEmpty()) emptyList() else listOf(SearchSuggestionItem(query))
            return FilterResults().apply {
                values = found
                count = found.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            items = (results?.values as? List<SearchSuggestionItem>).orEmpty()
            // An empty result marks the data as invalid rather than merely changed.
            if (items.isEmpty()) notifyDataSetInvalidated() else notifyDataSetChanged()
        }

        // Picking an item puts its query back into the text box; anything else gives an empty
        // string.
        override fun convertResultToString(resultValue: Any?): CharSequence =
            (resultValue as? SearchSuggestionItem)?.query.orEmpty()
    }
}
