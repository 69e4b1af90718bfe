/*
 * A Hilt module in the singleton component. It returns GeolocationService and LocationManager
 * through their getInstance calls with the application context, and passes the provided service
 * into the manager.
 */
package app.core

import android.content.Context

import com.belmerix.launcher3.location.GeolocationService
import com.belmerix.launcher3.location.LocationManager

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

/**
 * The geolocation service and the location manager, both process-wide singletons of their own.
 */
@Module
@InstallIn(SingletonComponent::class)
class GeolocationModule {

    @Provides
    fun provideGeolocationService(@ApplicationContext context: Context): GeolocationService =
        GeolocationService.getInstance(context)

    /**
     * Hilt supplies geolocationService through provideGeolocationService above.
     */
    @Provides
    fun provideLocationManager(
        @ApplicationContext context: Context,
        geolocationService: GeolocationService
    ): LocationManager = LocationManager.getInstance(context, geolocationService)
}
