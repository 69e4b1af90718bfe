/*
 * Hilt module in the application-wide component that supplies the trending-topics API.
 */
package app.core

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class TrendingApiModule {
    /**
     * The trending-topics service that TrendingTopicsWorker reads; one client for the application.
     */
    @Provides
    @Singleton
    fun provideTrendingTopicsApi(@ApplicationContext context: Context): TrendingTopicsClient.TrendingTopicsApi {
        // Because of @Singleton, getService runs once per component and every injection point gets
        // that instance, built from the application context.
        return TrendingTopicsClient.getService(context)
    }
}
