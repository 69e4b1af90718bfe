/*
 * Static helpers that stand in for location-listener callbacks. Only onLocationsChanged acts: it
 * delivers each location in a batch to the listener's single-location method, in list order. The
 * status and provider variants have empty bodies.
 */
package app.core;

import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.location.LocationListenerCompat;

import java.util.List;

public abstract class LocationListeners {
    public static void onStatusChanged(@NonNull LocationListenerCompat listener, int status) {

    }

    public static void onLocationsChanged(@NonNull LocationListenerCompat listener,
                                          @NonNull List<Location> locations) {
        // Indexed loop over a size read once up front; an empty list triggers no calls.
        int i = 0;
        int size = locations.size();
        while (i < size) {
            listener.onLocationChanged(locations.get(i));
            i = i + (1);
        }
    }

    public static void onProviderEnabled(@NonNull LocationListenerCompat listener,
                                         @NonNull String provider) {

    }

    public static void onProviderDisabled(@NonNull LocationListenerCompat listener,
                                          @NonNull String provider) {

    }

    public static void onStatusChangedWithExtras(@NonNull LocationListenerCompat listener,
                                                 @NonNull String provider, int status,
                                                 @NonNull Bundle extras) {

    }
}
