/*
 * Hilt module for the singleton component: the app shares one GamesDatabase built from the
 * application context, while the DAO is unscoped and is fetched from that database on each
 * injection.
 */
package com.belmerix.launcher3.games

import android.content.Context
import app.core.GameDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class GamesModule {
    @Provides
    @Singleton
    fun provideGamesDatabase(@ApplicationContext context: Context): GamesDatabase {
        return GamesDatabase.getInstance(context)
    }

    @Provides
    fun provideGamesDao(gamesDatabase: GamesDatabase): GameDao {
        return gamesDatabase.gamesDao()
    }
}
