package o

import android.view.View
import androidx.annotation.LayoutRes

/**
 * One row of a plain (view-based) list: the layout it is shown in and how it fills that layout.
 */
interface ListItem {
    @get:LayoutRes
    val layoutId: Int

    fun bind(itemView: View)
}

/** The rows as a list the adapter keeps: a copy, so later changes to the caller's list do not reach it. */
fun toItemList(items: List<ListItem>): List<ListItem> = items.toList()
