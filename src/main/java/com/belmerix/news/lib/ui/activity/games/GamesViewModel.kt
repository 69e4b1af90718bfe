/*
 * Loads the games list once on the IO dispatcher and exposes its progress as a stream of DataState
 * values: loading first, then either success with the list or an error. It picks the debug or
 * normal fetch based on DebugChecks, and getGames hands out the same LiveData instance to every
 * caller.
 */
package com.belmerix.news.lib.ui.activity.games

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.core.DebugChecks
import app.core.GamesServiceProvider
import com.belmerix.launcher3.games.Game
import com.belmerix.news.lib.data.DataState
import kotlinx.coroutines.Dispatchers

class GamesViewModel(context: Context) : ViewModel() {

    private val games = liveData(Dispatchers.IO) {
        emit(DataState.loading(null))

        try {
            val service = GamesServiceProvider[context]
            // The debug check is made on every load, so the same build can hit either fetch.
            val response = if (DebugChecks.isDebug(context)) service.fetchGamesDebug() else service.fetchGames()
            when {
                // Success needs both a successful response and a non-null body; a successful but
                // empty response is reported as an error.
                response.isSuccessful && response.body() != null -> emit(DataState.success(response.body()!!.games))
                else -> emit(DataState.error(response.message()))
            }
        } catch (ex: Throwable) {
            // An exception without a message is reported as an empty error string.
            emit(DataState.error(ex.message ?: ""))
        }
    }

    fun getGames(): LiveData<DataState<List<Game>>> {
        return games
    }

}
