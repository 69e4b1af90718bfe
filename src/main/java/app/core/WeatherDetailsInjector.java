/*
 * A static setter writes the given LocationManager straight into the activity's field. The class
 * is abstract, so callers use injectLocationManager without creating an instance.
 */
package app.core;

import com.belmerix.launcher3.location.LocationManager;
import com.belmerix.news.lib.activity.weather.WeatherDetailsActivity;

import dagger.MembersInjector;

/**
 * Sets WeatherDetailsActivity's injected location manager.
 */
public abstract class WeatherDetailsInjector implements MembersInjector<WeatherDetailsActivity> {
    public static void injectLocationManager(WeatherDetailsActivity instance, LocationManager locationManager) {
        instance.locationManager = locationManager;
    }
}
