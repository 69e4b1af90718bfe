/* Stand-in for Google Maps' Marker (see GoogleMap): a marker as its options describe it. */
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }
}
