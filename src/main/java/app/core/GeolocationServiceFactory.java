/*
 * Dagger factory for GeolocationService whose static provider asks the given module to build one
 * from a context.
 */
package app.core;

import android.content.Context;

import com.belmerix.launcher3.location.GeolocationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class GeolocationServiceFactory implements Factory<GeolocationService> {
    /**
     * Static provider. The module's instance passes through Preconditions.checkNotNullFromProvides before being cast.
     */
    public static GeolocationService provideGeolocationService(GeolocationModule module, Context context) {
        // A null from the module fails with NullPointerException here instead of reaching whoever
        // requested the service.
        return Preconditions.checkNotNullFromProvides(module.provideGeolocationService(context));
    }
}
