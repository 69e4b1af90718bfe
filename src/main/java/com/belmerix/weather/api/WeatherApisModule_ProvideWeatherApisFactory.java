/*
 * Gives Dagger the WeatherApis built by the module's provideWeatherApis for an Application, and
 * fails rather than passing on a null result.
 */
package com.belmerix.weather.api;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public abstract class WeatherApisModule_ProvideWeatherApisFactory implements Factory<WeatherApis> {
  public static WeatherApis provideWeatherApis(WeatherApisModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideWeatherApis(application));
  }
}
