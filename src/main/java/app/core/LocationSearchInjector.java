/*
 * Members-injector helper that writes a location manager into LocationSearchActivity's field,
 * replacing any value already there.
 */
package app.core;

import com.belmerix.launcher3.location.LocationManager;
import com.belmerix.news.lib.activity.location.LocationSearchActivity;

import dagger.MembersInjector;

/**
 * Sets LocationSearchActivity's injected location manager.
 */
public abstract class LocationSearchInjector implements MembersInjector<LocationSearchActivity> {
    public static void injectLocationManager(LocationSearchActivity instance, LocationManager locationManager) {
        instance.locationManager = locationManager;
    }
}
