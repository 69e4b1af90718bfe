/*
 * Dagger factory helper that gets the LocationManager from GeolocationModule's provides method,
 * given a context and a geolocation service, and throws if the module returns null.
 */
package app.core;

import android.content.Context;

import com.belmerix.launcher3.location.GeolocationService;
import com.belmerix.launcher3.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LocationManagerFactory implements Factory<LocationManager> {
    public static LocationManager provideLocationManager(GeolocationModule module, Context context, GeolocationService geolocationService) {
        return Preconditions.checkNotNullFromProvides(module.provideLocationManager(context, geolocationService));
    }
}
