package app.core

import android.view.View
import com.belmerix.news.lib.ui.activity.custom.fragment.mynews.bindings.TrendingSearchItem

/**
 * Handler of the trending search rows: a tap on a search.
 */
interface TrendingItemCallback : Callback {
    fun onTrendingSearchClicked(v: View, holder: TrendingSearchItem, pos: Int)
}
