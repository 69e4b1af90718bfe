/*
 * List row model that reports its layout and answers the two comparisons that item diffing needs.
 */
package app.core

import android.content.Intent
import android.graphics.drawable.Drawable
import com.android.launcher3.R

class MoreAppsItem(
    val icon: Drawable?,
    val title: String?,
    val intent: Intent?,
    val tag: String
) : LayoutIdProvider, ItemFilter {
    override fun getLayoutId(): Int {
        return R.layout.activity_more_apps_item
    }

    /**
     * Items count as the same kind whenever they share a layout id, so any provider using this
     * layout passes, not only MoreAppsItem.
     */
    override fun accepts(newItem: LayoutIdProvider): Boolean {
        return getLayoutId() == newItem.getLayoutId()
    }

    override fun rejects(newItem: LayoutIdProvider): Boolean {
        return if (newItem is MoreAppsItem) {
            // Items match only when icon, title, intent and tag are all equal. Icon and intent are
            // compared with their own equals.
            icon == newItem.icon && title == newItem.title && (newItem.intent == intent && newItem.tag == tag)
        } else {
            false
        }
    }
}
