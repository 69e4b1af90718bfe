/*
 * Lets Hilt supply WeatherApis from the application context; the provider is unscoped, so each
 * injection builds a new instance.
 */
package com.belmerix.weather.api

import android.app.Application

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@Module
class WeatherApisModule {
    @Provides
    fun provideWeatherApis(application: Application): WeatherApis {
        return WeatherApis(application)
    }
}
