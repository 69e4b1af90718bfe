/*
 * Captures three game lists from the delegate at construction and exposes only games2, keeping
 * favorites and recents private.
 */
package app.core

import androidx.lifecycle.ViewModel
import com.belmerix.launcher3.games.GameStartDelegate

class GamesViewModel2(mGamesRepository: GameStartDelegate) : ViewModel() {
    private val favoriteGames = mGamesRepository.favoriteGames
    private val recentGames = mGamesRepository.recentGames
    val games2 = mGamesRepository.games
}
