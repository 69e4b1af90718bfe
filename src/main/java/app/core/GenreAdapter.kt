/*
 * List adapter for genre items, all using one genre layout, optionally capped to a maximum row
 * count, with diffing keyed on the genre id.
 */
package app.core

import androidx.recyclerview.widget.DiffUtil
import com.garvolor.casts.lib.R
import com.garvolor.casts.lib.ui.genre.GenreAdapterItem

class GenreAdapter(
    private val maxCount: Int? = null,
    onClickListener: ClickCallbackWrapper<GenreAdapterItem>
) : BaseListAdapter<GenreAdapterItem>(onClickListener, GenreDiffCallback()) {

    override fun getItemCount(): Int {
        // With maxCount 5 and 8 items this reports 5; with no cap it reports every item.
        return maxCount?.run { super.getItemCount().coerceAtMost(this) } ?: super.getItemCount()
    }

    override fun getItemViewType(position: Int): Int = R.layout.item_genre

    class GenreDiffCallback : DiffUtil.ItemCallback<GenreAdapterItem>() {
        override fun areItemsTheSame(oldItem: GenreAdapterItem, newItem: GenreAdapterItem): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: GenreAdapterItem,
            newItem: GenreAdapterItem
        ): Boolean {
            // Only id, name and isSelected are compared, so changes to other fields do not mark an
            // item as changed.
            return oldItem.id == newItem.id && oldItem.name == newItem.name && oldItem.isSelected == newItem.isSelected
        }
    }
}
