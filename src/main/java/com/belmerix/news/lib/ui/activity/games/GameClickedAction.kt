/*
 * Wraps a game item as a no-argument function that starts the game screen from the fragment's
 * activity with "game_categories".
 */
package com.belmerix.news.lib.ui.activity.games

import app.core.GameItemController
import com.belmerix.launcher3.games.GameStartActivity

class GameClickedAction(private val fragment: GameCategoriesFragment, private val item: GameItemController.GameItem) : () -> Unit {

    override fun invoke() {
        GameStartActivity.launch(fragment.requireActivity(), "game_categories", item.game)
    }
}
