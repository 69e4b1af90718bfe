package app.core

import android.view.View

/** Handler of the Discover rows: a tap on a row and a tap on its favorite toggle. */
interface ItemActionListener : Callback {

    fun onItemClicked(v: View?, item: DiscoverItemViewModel, position: Int)

    fun onItemFavoriteToggled(v: View?, item: DiscoverItemViewModel, position: Int)
}
