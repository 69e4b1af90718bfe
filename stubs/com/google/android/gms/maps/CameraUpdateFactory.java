/* Stand-in for Google Maps' CameraUpdateFactory (see GoogleMap): needs no initialising. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((from, width, height) -> new CameraPosition(target, zoom, 0, 0));
    }

    /** Centred on the bounds, at the largest zoom that shows them within the padding. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((from, width, height) -> {
            double degrees = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                    bounds.northeast.longitude - bounds.southwest.longitude);
            int pixels = Math.max(1, Math.min(width, height) - 2 * padding);
            float zoom = (float) (Math.log(pixels * 360.0 / (256 * Math.max(degrees, 1e-6))) / Math.log(2));
            return new CameraPosition(bounds.getCenter(), zoom, 0, 0);
        });
    }
}
