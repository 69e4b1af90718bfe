package app.core

import android.view.View
import androidx.databinding.BaseObservable
import com.belmerix.launcher3.games.Game
import com.belmerix.news.lib.R

/**
 * The games page's category rows; a tap on a row's title goes to the click listener.
 */
class GameCategoryAdapter(callback: GameCategoryClickListener) : BindingItemAdapter(callback) {

    interface GameCategoryClickListener : Callback {
        fun onGameCategoryClicked(v: View?, item: GameCategoryItem, position: Int)
    }

    /**
     * One category: its name over a row of its games, whose taps go to gameCallback.
     */
    class GameCategoryItem(entry: Map.Entry<String, List<Game>>, gameCallback: GameItemController.GameClickCallback) :
        BaseObservable(), LayoutIdProvider {

        val title: String = entry.key

        val games: List<Game> = entry.value

        val adapter = GameItemController(gameCallback).apply {
            setItems(games.map { GameItemController.GameItem.GameItemStandard(it) })
        }

        override fun getLayoutId(): Int = R.layout.game_category_row
    }
}
