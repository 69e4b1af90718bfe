package app.core

import android.view.View

/**
 * Bound into each preferred-source row as its listItemCallbacks variable.
 */
interface PreferredSourcesItemCallbacks : Callback {
    fun onItemClick(v: View?, item: PreferredSourceItemData, position: Int)
}
