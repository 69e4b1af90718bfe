package com.garvolor.casts.lib.ui.podcastdetails

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.garvolor.casts.lib.MediaItemData

/**
 * Tells the rows of a podcast's details apart: podcasts and episodes by their media id, the
 * header by its type.
 */
class ClientComponent : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        if (oldItem is MediaItemData && newItem is MediaItemData) {
            MediaItemData.ITEM_CALLBACK.areItemsTheSame(oldItem, newItem)
        } else {
            oldItem.javaClass == newItem.javaClass
        }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
