package common

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garvolor.casts.lib.MediaItemData

/**
 * A list of media items whose rows report a tap on an item to its [ItemClickListener].
 */
abstract class BaseMediaItemAdapter<VH : RecyclerView.ViewHolder>(
    protected val itemClickListener: ItemClickListener
) : ListAdapter<MediaItemData, VH>(MediaItemData.ITEM_CALLBACK) {

    class ItemClickListener(val clickListener: (MediaItemData) -> Unit) {
        fun onClick(item: MediaItemData) = clickListener(item)
    }
}
