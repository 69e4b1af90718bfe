package app.core;

import com.belmerix.launcher3.weather.WeatherActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that fills WeatherActivity's injected fields.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = WeatherActivity.class)
public interface WeatherActivityComponent {
  void inject(WeatherActivity weatherActivity);
}
