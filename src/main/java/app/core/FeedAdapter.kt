/*
 * Extends the binding adapter to report an impression each time an ad item is bound, and builds
 * diff callbacks against a new list. Items that implement ItemFilter decide sameness themselves,
 * and other items fall back to equals.
 */
package app.core

import androidx.recyclerview.widget.DiffUtil
import com.belmerix.news.lib.R
import com.belmerix.news.lib.reporting.NewsAnalyticsService

open class FeedAdapter(private val impressionTracker: NewsAnalyticsService, callback: ViewBinder<*>) :
        BindingItemAdapter(callback) {
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        // Every bound item must be an AdapterItem or this cast throws, and each rebind of an ad
        // reports another impression.
        val item = getItem(position) as AdapterItem
        if (item is AdItem) {
            impressionTracker.trackImpression(item.adUnit(), position)
        }
    }

    override fun createDiffCallback(items: List<Any?>): DiffUtil.Callback {
        return object : DiffUtil.Callback() {
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Old items come from the adapter's current list and new items from the given
                // list, so the two positions index different lists.
                val old = getItem(oldItemPosition) as AdapterItem
                val new = items[newItemPosition] as AdapterItem
                return if (old is ItemFilter) {
                    old.rejects(new)
                } else {
                    old == new
                }
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val old = getItem(oldItemPosition) as AdapterItem
                val new = items[newItemPosition] as AdapterItem
                return if (old is ItemFilter) {
                    old.accepts(new)
                } else {
                    // Without a filter, identity and contents both reduce to equals.
                    areContentsTheSame(oldItemPosition, newItemPosition)
                }
            }

            override fun getOldListSize(): Int = itemCount

            override fun getNewListSize(): Int = items.size
        }
    }

    /**
     * True only for a position in range whose view type is the native or banner ad layout. A
     * position out of range returns false before getItemViewType is called.
     */
    fun isAdPosition(position:Int) : Boolean{
        return (position >= 0 ) && (position < itemCount ) &&
                ((getItemViewType(position) == R.layout.item_native_ad)
                        || (getItemViewType(position) == R.layout.item_banner_ad))
    }
}
