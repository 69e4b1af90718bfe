/*
 * Defines the game entries for a data-bound list adapter, where each entry wraps a Game and
 * supplies its own layout id, and clicks are reported through a callback carrying the view, item
 * and position.
 */
package app.core

import android.view.View
import androidx.databinding.BaseObservable
import com.belmerix.news.lib.R
import com.belmerix.launcher3.games.Game

class GameItemController( callback: GameClickCallback) : BindingItemAdapter(callback) {

    interface GameClickCallback: Callback {
        fun onGameClick(view: View , item: GameItem, position: Int)
    }

    /**
     * Sealed, so the standard and compact variants are the only kinds of game item, and they
     * differ only in the layout they return.
     */
    sealed class GameItem(val game: Game) : BaseObservable(), LayoutIdProvider {

        class GameItemStandard(game: Game): GameItem(game) {
            override fun getLayoutId(): Int = R.layout.v0
        }

        class GameItemCompact(game: Game): GameItem(game) {
            override fun getLayoutId(): Int = R.layout.w0
        }
    }
}
