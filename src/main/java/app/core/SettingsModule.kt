/*
 * Hilt module in the singleton component that provides the launcher Settings and one shared
 * AppExecutors.
 */
package app.core

import android.content.Context

import com.belmerix.launcher3.settings.Settings

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

/**
 * The launcher settings and the app's shared executors.
 */
@Module
@InstallIn(SingletonComponent::class)
class SettingsModule {

    /**
     * Unscoped: each injection calls Settings.getInstance again.
     */
    @Provides
    fun provideSettings(@ApplicationContext context: Context): Settings = Settings.getInstance(context)

    @Provides
    @Singleton
    fun providePreferenceStore(): AppExecutors = AppExecutors()
}
