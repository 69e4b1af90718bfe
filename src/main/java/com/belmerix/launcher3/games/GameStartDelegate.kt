/*
 * Gathers the games feature's data: the remote feed as a one-value LiveData, and Room-backed
 * favorite and recent lists read through GameDao. Writes from startGame and setFavorite run on the
 * disk executor. Each write merges with the stored row, so a play keeps a favorite mark and a
 * toggle keeps the last play time.
 */
package com.belmerix.launcher3.games

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.core.AppExecutors
import app.core.DebugChecks
import app.core.GameDao
import app.core.GamesServiceProvider
import com.belmerix.launcher3.tabs.WebViewActivity
import com.belmerix.news.lib.data.DataState
import kotlinx.coroutines.Dispatchers
import timber.log.Timber

/**
 * Loads the games feed, keeps the user's favorite and recent games, and starts a game.
 */
class GameStartDelegate(
    private val context: Context,
    private val appExecutors: AppExecutors,
    private val gameDao: GameDao,
) {
    /**
     * Lazy, so the DAO query is created only when a screen first asks for it; callers of this
     * delegate then share this one LiveData.
     */
    val favoriteGames: LiveData<List<Game>> by lazy { gameDao.getFavorites() }

    /**
     * The DAO is asked for RECENTS_COUNT (20) games.
     */
    val recentGames: LiveData<List<Game>> by lazy { gameDao.getRecents(RECENTS_COUNT) }

    /**
     * The feed's games, or null when the feed could not be loaded.
     */
    val games: LiveData<DataState.Success<List<Game>>?> = liveData(Dispatchers.IO) {
        try {
            val service = GamesServiceProvider[context]
            // When DebugChecks.isDebug is true, the debug fetch is used instead of the regular
            // one.
            val response = if (DebugChecks.isDebug(context)) service.fetchGamesDebug() else service.fetchGames()
            val games = response.body()?.games
            // A failed reply, or one with no games list, emits null, the same as a thrown
            // exception below.
            emit(if (response.isSuccessful && games != null) DataState.Success(games.toList()) else null)
        } catch (ex: Exception) {
            Timber.e(ex, "games: load failed")
            emit(null)
        }
    }

    fun observeFavorites(owner: LifecycleOwner, observer: (List<Game>) -> Unit) {
        favoriteGames.observe(owner, observer)
    }

    fun observeRecents(owner: LifecycleOwner, observer: (List<Game>) -> Unit) {
        recentGames.observe(owner, observer)
    }

    /**
     * Records the game as played now, keeping its favorite mark, and opens it.
     */
    fun startGame(activityContext: Context, game: Game) {
        appExecutors.diskIO.execute {
            val stored = gameDao.getGame(game.id)
            // Example: a game stored as a favorite, started from a fresh feed copy whose favorite
            // is false, is written back with favorite true and lastPlayed set to now.
            gameDao.insert(game.copy(favorite = stored?.favorite ?: game.favorite, lastPlayed = System.currentTimeMillis()))
        }
        activityContext.startActivity(
            Intent(activityContext, WebViewActivity::class.java).putExtra("extra.url", game.url)
        )
    }

    fun setFavorite(game: Game, favorite: Boolean) {
        appExecutors.diskIO.execute {
            val stored = gameDao.getGame(game.id)
            gameDao.insert(game.copy(favorite = favorite, lastPlayed = stored?.lastPlayed ?: game.lastPlayed))
        }
    }

    fun isFavorite(game: Game): LiveData<Boolean> = liveData(Dispatchers.IO) {
        emit(gameDao.getGame(game.id)?.favorite ?: false)
    }

    companion object {
        private const val RECENTS_COUNT = 20
    }
}
