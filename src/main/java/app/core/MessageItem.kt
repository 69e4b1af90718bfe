/*
 * Binds a message and a key string to one fixed layout for data-bound lists.
 */
package app.core

import androidx.databinding.BaseObservable
import com.android.launcher3.R

class MessageItem(val message: String, val prefsKey: String): BaseObservable(), LayoutIdProvider {
    override fun getLayoutId(): Int = R.layout.fragment_search_feed_item_message
}
