package app.core;

import com.belmerix.news.lib.activity.weather.WeatherDetailsActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that fills WeatherDetailsActivity's injected fields.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = WeatherDetailsActivity.class)
public interface WeatherDetailsActivityComponent {
  void inject(WeatherDetailsActivity weatherDetailsActivity);
}
