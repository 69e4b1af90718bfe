/*
 * Wraps one IDiscoverItem for data binding and reports layout R.layout.j, so a list adapter can
 * pick the row layout from the view model.
 */
package app.core

import androidx.databinding.BaseObservable

import com.belmerix.news.lib.R
import com.belmerix.news.lib.ui.activity.discover.model.IDiscoverItem

class DiscoverItemViewModel(private val discoverItem: IDiscoverItem) : BaseObservable(), LayoutIdProvider {
    override fun getLayoutId(): Int =
        R.layout.j

    fun getDiscoverItem(): IDiscoverItem {
        return discoverItem
    }
}
