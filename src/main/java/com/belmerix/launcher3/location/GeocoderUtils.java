/*
 * Reverse-geocodes a latitude and longitude into a single Address using the platform Geocoder,
 * which is cached in a static field.
 */
package com.belmerix.launcher3.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class GeocoderUtils {
    private static Geocoder mGeocoder;

    private GeocoderUtils() {
    }

    @Nullable
    public static Address getAddress(Context context, double latitude, double longitude) {
        try {
            Geocoder geocoder = getGeocoder(context);
            if (geocoder != null) {
                // Requests at most one result. An empty or null list, a missing geocoder or any
                // exception all lead to a null return.
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (addresses != null && addresses.size() > 0) {
                    return addresses.get(0);
                }
            }
        } catch (Exception e) {
            Timber.e("getAddress: error getting address for location, %s", e.getMessage());
        }
        return null;
    }

    @Nullable
    private static Geocoder getGeocoder(Context context) {
        // Built once, and only where Geocoder.isPresent() is true; the first caller's context and
        // the default locale at that moment are used for all later calls.
        if (mGeocoder == null && Geocoder.isPresent()) {
            mGeocoder = new Geocoder(context, Locale.getDefault());
        }
        return mGeocoder;
    }
}
